package com.taptap.sdk.kit.internal.exception;

/** Stand-in for TapTap's "SDK not initialised" error, which can't be had here. */
public class TapSdkNotInitializedException extends TapTapException {
    public TapSdkNotInitializedException(String message) {
        super(message);
    }
}
