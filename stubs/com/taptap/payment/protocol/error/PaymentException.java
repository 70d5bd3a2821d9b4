package com.taptap.payment.protocol.error;

/** Stand-in for TapTap's payment error, which can't be had here. */
public class PaymentException extends Exception {
    private final ErrorCode errorCode;

    public PaymentException(ErrorCode errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }
}
