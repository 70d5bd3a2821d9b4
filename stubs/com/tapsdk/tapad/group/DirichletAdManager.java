package com.tapsdk.tapad.group;

import android.content.Context;

/** Stand-in for TapTap's ad manager, which can't be had here. */
public class DirichletAdManager {
    private static final DirichletAdManager INSTANCE = new DirichletAdManager();

    public static DirichletAdManager get() {
        return INSTANCE;
    }

    /**
     * Asks for no permission here, unlike the SDK.
     */
    public void requestPermissionIfNecessary(Context context) {
    }

    public DirichletAdNative createAdNative(Context context) {
        return new DirichletAdNative();
    }
}
