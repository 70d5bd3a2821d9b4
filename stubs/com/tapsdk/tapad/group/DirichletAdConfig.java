package com.tapsdk.tapad.group;

/** Stand-in for TapTap's ad SDK config, which can't be had here: only media id and key are checked. */
public class DirichletAdConfig {
    private final long mediaId;
    private final String mediaKey;

    private DirichletAdConfig(long mediaId, String mediaKey) {
        this.mediaId = mediaId;
        this.mediaKey = mediaKey;
    }

    public long getMediaId() {
        return mediaId;
    }

    public String getMediaKey() {
        return mediaKey;
    }

    public static class Builder {
        private long mediaId;
        private String mediaKey;

        public Builder withMediaId(long mediaId) {
            this.mediaId = mediaId;
            return this;
        }

        /**
         * This stub drops the name, as enableDebug and withCustomController drop theirs; the SDK
         * builder keeps them.
         */
        public Builder withMediaName(String mediaName) {
            return this;
        }

        public Builder withMediaKey(String mediaKey) {
            this.mediaKey = mediaKey;
            return this;
        }

        public Builder enableDebug(boolean debug) {
            return this;
        }

        public Builder withCustomController(DirichletAdCustomController controller) {
            return this;
        }

        public DirichletAdConfig build() {
            return new DirichletAdConfig(mediaId, mediaKey);
        }
    }
}
