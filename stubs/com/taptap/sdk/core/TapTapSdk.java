package com.taptap.sdk.core;

import android.content.Context;

/** Stand-in for TapTap's core SDK, which can't be had here: init only keeps the options. */
public class TapTapSdk {
    private static volatile TapTapSdkOptions options;

    /**
     * Ignores context and module options, unlike the SDK.
     */
    public static void init(Context context, TapTapSdkOptions options, TapTapSdkBaseOptions... others) {
        TapTapSdk.options = options;
    }

    public static TapTapSdkOptions getOptions() {
        return options;
    }
}
