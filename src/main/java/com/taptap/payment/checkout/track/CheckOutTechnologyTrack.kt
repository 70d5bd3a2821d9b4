/*
 * Timing log: paymentStart records a start time, and sessionEndTime logs the milliseconds elapsed
 * since it.
 */
package com.taptap.payment.checkout.track

import com.taptap.sdk.kit.internal.TapLogger

/** Technical events and session timing, logged through [TapLogger]. */
internal object CheckOutTechnologyTrack {

    /**
     * Zero until paymentStart is called, and a later start overwrites an earlier one.
     */
    @Volatile
    private var startTime = 0L

    private fun log(message: String) = TapLogger.logd("CheckOutTechnologyTrack", message)

    fun paymentStart(orderId: String, businessType: String) {
        startTime = System.currentTimeMillis()
        log("paymentStart orderId=$orderId businessType=$businessType")
    }

    object SessionDuration {
        /**
         * Example: a start at 1000 ms and an end at 4500 ms log duration=3500ms; with no start,
         * the duration is the whole epoch time.
         */
        fun sessionEndTime(code: String, message: String) =
            log("sessionEnd code=$code message=$message duration=${System.currentTimeMillis() - startTime}ms")
    }

    object ConfirmPayment {
        fun confirmOrderStart() = log("confirmOrderStart")

        fun setPaymentMethod(method: String, provider: String) = log("paymentMethod $method/$provider")

        fun setTransactionId(id: String) = log("transactionId $id")

        fun doubleCheckStart() = log("doubleCheckStart")

        fun cancel() = log("confirmCancel")
    }
}
