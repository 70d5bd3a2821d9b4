package com.taptap.sdk.compliance;

import android.app.Activity;

import java.util.Collections;

/** Stand-in for TapTap's anti-addiction SDK, which can't be had here: startup reports 500, or once the code a test set. */
public class TapTapCompliance {
    private static volatile TapTapComplianceCallback callback;
    private static volatile int startupCode = 500;

    public static void registerComplianceCallback(TapTapComplianceCallback callback) {
        TapTapCompliance.callback = callback;
    }

    /** The next startup reports code; later ones report 500 again. */
    public static void setStartupCode(int code) {
        startupCode = code;
    }

    /**
     * Shows no check and ignores activity and union id, unlike the SDK's anti-addiction startup.
     */
    public static void startup(Activity activity, String unionId) {
        int code = startupCode;
        startupCode = 500;
        report(code);
    }

    public static void exit() {
        report(1000);
    }

    private static void report(int code) {
        TapTapComplianceCallback cb = callback;
        if (cb != null) {
            cb.onComplianceResult(code, Collections.emptyMap());
        }
    }
}
