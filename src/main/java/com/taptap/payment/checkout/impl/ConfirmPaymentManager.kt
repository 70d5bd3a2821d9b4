/*
 * Asks the user to confirm a payment in a dialog and turns the answer into a suspended Result.
 * confirmPaid records tracking data and rejects a missing transaction id at once. Otherwise it
 * shows the dialog and suspends on a CompletableDeferred. The sure button, the cancel button, or a
 * failure to show the dialog hands the deferred to a handler launched on the manager's own IO
 * scope. confirmPaid then returns whatever Result completes that deferred.
 */
package com.taptap.payment.checkout.impl

import android.content.Context
import android.view.View
import com.taptap.payment.checkout.page.pay.dialog.ConfirmPaymentDialog
import com.taptap.payment.checkout.track.CheckOutBusinessTrack
import com.taptap.payment.checkout.track.CheckOutTechnologyTrack
import com.taptap.payment.protocol.bean.PaymentMethodBean
import com.taptap.payment.protocol.error.ErrorCode
import com.taptap.payment.protocol.error.PaymentException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * 统一处理确认订单操作，避免出现地狱式嵌套。
 * Unified handling of order confirmation operation to avoid hell nesting.
 */
internal class ConfirmPaymentManager {

    /**
     * The SupervisorJob keeps one failing handler coroutine from cancelling the whole scope, so
     * later confirmations can still launch on it.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    suspend fun confirmPaid(context: Context, params: Params): Result<Boolean> {
        CheckOutTechnologyTrack.ConfirmPayment.confirmOrderStart()
        CheckOutTechnologyTrack.ConfirmPayment.setPaymentMethod(
            params.method?.method.orEmpty(),
            params.method?.provider.orEmpty()
        )
        CheckOutTechnologyTrack.ConfirmPayment.setTransactionId(params.transactionId.orEmpty())

        val confirmDeferred = CompletableDeferred<Result<Boolean>>()

        // A null or empty id returns before any dialog is shown. The tracking calls above still
        // run, so a rejected attempt keeps its recorded start, method and id.
        if (params.transactionId.isNullOrEmpty()) {
            return Result.failure(
                PaymentException(
                    ErrorCode.PAYMENT_FAILED,
                    "confirm order failed, purchaseId is empty"
                )
            )
        }
        // await suspends until one of the handlers completes the deferred. If none ever completes
        // it, confirmPaid does not return.
        retryConfirmPurchase(context, params, confirmDeferred)
        // 等待回调，并直接返回
        return confirmDeferred.await()
    }


    private fun retryConfirmPurchase(
        context: Context,
        params: Params,
        confirmDeferred: CompletableDeferred<Result<Boolean>>
    ) {
        CheckOutTechnologyTrack.ConfirmPayment.doubleCheckStart()

        try {
            val confirmPaymentDialog = ConfirmPaymentDialog(
                context,
                { _: View ->
                    CheckOutBusinessTrack.StatusPage.clickConfirmDialogSureButton(params.transactionId)
                    // Inside launch, this refers to the CoroutineScope, so the manager is passed
                    // with a qualified this.
                    scope.launch { confirmPurchaseAfterSure(params, confirmDeferred, this@ConfirmPaymentManager) }
                },
                { _: View ->
                    CheckOutBusinessTrack.StatusPage.clickConfirmDialogCancelButton(params.transactionId)
                    CheckOutTechnologyTrack.ConfirmPayment.cancel()
                    scope.launch { confirmPurchaseAfterCancel(params, confirmDeferred) }
                })
            confirmPaymentDialog.show()
            CheckOutBusinessTrack.StatusPage.viewConfirmPaymentDialog(params.transactionId)
        } catch (e: Throwable) {
            // If building or showing the dialog throws, neither button can fire, so the deferred
            // goes to the error-reporting path instead.
            confirmError(params, confirmDeferred, "confirm order failed, dialog show error")
        }
    }

    internal fun confirmError(
        params: Params,
        confirmDeferred: CompletableDeferred<Result<Boolean>>,
        message: String
    ) {
        scope.launch { reportConfirmError(params, message, confirmDeferred) }
    }

    data class Params(
        val orderId: String?,
        val method: PaymentMethodBean?,
        val transactionId: String?,
        val merchantId: String?
    )
}
