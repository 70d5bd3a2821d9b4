package com.taptap.payment.protocol.bean;

/** Stand-in for TapTap's payment result, which can't be had here. */
public class TapPaymentResult {
    private final TapPaymentResponseCode responseCode;
    private final String debugMessage;

    public TapPaymentResult(TapPaymentResponseCode responseCode) {
        this(responseCode, "");
    }

    public TapPaymentResult(TapPaymentResponseCode responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public TapPaymentResponseCode getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }
}
