/*
 * Completion steps of a payment confirmation; each ends a CompletableDeferred with true for paid,
 * false for canceled, or a PaymentException failure.
 */
package com.taptap.payment.checkout.impl

import com.taptap.payment.protocol.TapPaymentServer
import com.taptap.payment.protocol.error.ErrorCode
import com.taptap.payment.protocol.error.PaymentException
import com.taptap.sdk.kit.internal.TapLogger
import kotlinx.coroutines.CompletableDeferred

internal suspend fun confirmPurchaseAfterSure(
    params: ConfirmPaymentManager.Params,
    deferred: CompletableDeferred<Result<Boolean>>,
    manager: ConfirmPaymentManager
) {
    // Paid status is asked of the server by order id, not by transaction.
    if (TapPaymentServer.isPaid(params.orderId)) {
        deferred.complete(Result.success(true))
    } else {
        manager.confirmError(params, deferred, "confirm order failed, order ${params.orderId} is not paid")
    }
}

internal fun confirmPurchaseAfterCancel(
    params: ConfirmPaymentManager.Params,
    deferred: CompletableDeferred<Result<Boolean>>
) {
    TapLogger.logd("ConfirmPurchase", "confirm canceled, transactionId=${params.transactionId}")
    // Completing with false rather than a failure lets the waiter tell a cancel from an error.
    deferred.complete(Result.success(false))
}

internal fun reportConfirmError(
    params: ConfirmPaymentManager.Params,
    message: String,
    deferred: CompletableDeferred<Result<Boolean>>
) {
    TapLogger.loge("ConfirmPurchase", "$message, transactionId=${params.transactionId}")
    // complete() is ignored if the deferred has already finished, so only the first outcome
    // counts.
    deferred.complete(Result.failure(PaymentException(ErrorCode.PAYMENT_FAILED, message)))
}
