/*
 * Event hooks that only write debug log lines under their own tag; the nested StatusPage groups
 * the confirm-dialog events.
 */
package com.taptap.payment.checkout.track

import com.taptap.sdk.kit.internal.TapLogger

/** Business events, logged through [TapLogger]. */
internal object CheckOutBusinessTrack {

    private fun log(message: String) = TapLogger.logd("CheckOutBusinessTrack", message)

    fun paymentStart(orderId: String, businessType: String) =
        log("paymentStart orderId=$orderId businessType=$businessType")

    object StatusPage {
        // A null transactionId prints as the text null in the Kotlin template.
        fun clickConfirmDialogSureButton(transactionId: String?) = log("clickConfirmDialogSure $transactionId")

        fun clickConfirmDialogCancelButton(transactionId: String?) = log("clickConfirmDialogCancel $transactionId")

        fun viewConfirmPaymentDialog(transactionId: String?) = log("viewConfirmPaymentDialog $transactionId")
    }
}
