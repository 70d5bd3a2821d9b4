package com.taptap.sdk.license;

/** Stand-in for TapTap's licence callback, which can't be had here. */
public interface TapTapLicenseCallback {
    void onLicenseSuccess();
}
