package com.taptap.sdk.core;

/** Stand-in for TapTap's extra-module options marker, which can't be had here. */
public interface TapTapSdkBaseOptions {
}
