/*
 * Exactly one of three outcomes: Cancel carries nothing, Succeed carries the transaction, and
 * Failed carries a response code and debug text. Because the class is sealed, a when over it needs
 * no else branch.
 */
package com.taptap.payment.checkout.impl

import com.taptap.payment.protocol.bean.TapPaymentResponseCode
import com.taptap.payment.protocol.bean.TapTapTransaction

/** Outcome of the payment screen. */
internal sealed class CheckoutResult {
    object Cancel : CheckoutResult()
    data class Succeed(val tapTapTransaction: TapTapTransaction) : CheckoutResult()
    data class Failed(val tapPaymentResponseCode: TapPaymentResponseCode, val debugMessage: String) : CheckoutResult()
}
