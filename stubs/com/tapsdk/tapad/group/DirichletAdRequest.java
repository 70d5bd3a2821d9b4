package com.tapsdk.tapad.group;

/** Stand-in for TapTap's ad request, which can't be had here. */
public class DirichletAdRequest {
    private final long spaceId;

    private DirichletAdRequest(long spaceId) {
        this.spaceId = spaceId;
    }

    public long getSpaceId() {
        return spaceId;
    }

    public static class Builder {
        private long spaceId;

        public Builder withSpaceId(long spaceId) {
            this.spaceId = spaceId;
            return this;
        }

        public DirichletAdRequest build() {
            return new DirichletAdRequest(spaceId);
        }
    }
}
