/*
 * Single-method interface, so Java can pass a lambda taking the result and the nullable
 * transaction.
 */
package com.taptap.payment.checkout.api

import com.taptap.payment.protocol.bean.TapPaymentResult
import com.taptap.payment.protocol.bean.TapTapTransaction

/** Receives the final outcome of a checkout; [transaction] is set only on success. */
interface TapCheckResultCallback {
    fun onCheckResultUpdated(result: TapPaymentResult, transaction: TapTapTransaction?)
}
