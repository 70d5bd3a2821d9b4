package com.taptap.sdk.login;

/** Stand-in for TapTap's signed-in account, which can't be had here. */
public class TapTapAccount {
    private final AccessToken accessToken;
    private final String unionId;

    TapTapAccount(AccessToken accessToken, String unionId) {
        this.accessToken = accessToken;
        this.unionId = unionId;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }

    public String getUnionId() {
        return unionId;
    }
}
