package com.taptap.sdk.kit.internal;

import android.util.Log;

/** Stand-in for TapTap's SDK logger, which can't be had here: writes through android.util.Log. */
public class TapLogger {
    public static void logd(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void loge(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void loge(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
