package com.taptap.payment.protocol.bean;

/** Stand-in for TapTap's payment transaction, which can't be had here. */
public class TapTapTransaction {
    private final String transactionId;

    public TapTapTransaction(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getTransactionId() {
        return transactionId;
    }
}
