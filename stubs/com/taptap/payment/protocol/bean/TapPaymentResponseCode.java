package com.taptap.payment.protocol.bean;

/** Stand-in for TapTap's payment response codes, which can't be had here. */
public enum TapPaymentResponseCode {
    OK,
    USER_CANCELED,
    ERROR
}
