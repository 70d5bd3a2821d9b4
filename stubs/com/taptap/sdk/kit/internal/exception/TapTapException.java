package com.taptap.sdk.kit.internal.exception;

/** Stand-in for TapTap's SDK error, which can't be had here. */
public class TapTapException extends Exception {
    public TapTapException(String message) {
        super(message);
    }
}
