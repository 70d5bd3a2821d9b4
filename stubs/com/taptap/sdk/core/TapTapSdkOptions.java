package com.taptap.sdk.core;

/** Stand-in for TapTap's SDK options, which can't be had here: only the client id is used. */
public class TapTapSdkOptions {
    private final String clientId;

    /**
     * Token and region are dropped, unlike the SDK.
     */
    public TapTapSdkOptions(String clientId, String clientToken, int region) {
        this.clientId = clientId;
    }

    public void setEnableLog(boolean enableLog) {
    }

    public String getClientId() {
        return clientId;
    }
}
