package com.taptap.sdk.license;

import android.app.Activity;

import com.taptap.sdk.kit.internal.TapLogger;

/** Stand-in for TapTap's licence check, which can't be had here: the licence server always refuses. */
public class TapTapLicense {
    /**
     * Callback dropped here, unlike the SDK.
     */
    public static void registerLicenseCallback(TapTapLicenseCallback callback) {
    }

    public static void checkLicense(Activity activity, boolean forceCheck) {
        TapLogger.loge("TapTapLicense", "licence check refused: no licence server here");
    }
}
