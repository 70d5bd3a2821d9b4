package com.taptap.payment.protocol.error;

/** Stand-in for TapTap's payment error codes, which can't be had here. */
public enum ErrorCode {
    PAYMENT_FAILED
}
