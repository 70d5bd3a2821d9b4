/*
 * Builds a checkout object from order parameters and an image engine, then runs one payment flow
 * with it. Builder.build returns an instance only if the SDK has been initialized and both values
 * are set; otherwise it logs the problem and returns null. open puts the engine into the shared
 * ImageEngineManager, records start events, registers a result callback and then launches
 * PaymentActivity. When a CheckoutResult arrives, the callback clears the engine, ends the tracked
 * session and maps the result to a TapPaymentResult for the caller's listener.
 */
package com.taptap.payment.checkout.api

import android.app.Activity
import android.content.Intent
import com.taptap.payment.checkout.api.bean.TapTapCheckOutParams
import com.taptap.payment.checkout.impl.CheckoutResult
import com.taptap.payment.checkout.impl.ImageEngineManager
import com.taptap.payment.checkout.impl.TapCheckoutResultInternalCallback
import com.taptap.payment.checkout.impl.setTapCheckoutResultCallback
import com.taptap.payment.checkout.initializer.TapCheckoutStarter
import com.taptap.payment.checkout.page.PaymentActivity
import com.taptap.payment.checkout.track.CheckOutBusinessTrack
import com.taptap.payment.checkout.track.CheckOutTechnologyTrack
import com.taptap.payment.protocol.bean.TapPaymentResponseCode
import com.taptap.payment.protocol.bean.TapPaymentResult
import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.exception.TapSdkNotInitializedException
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * @Description This class defines the correct transaction flow for TapTap Payment.
 * It encapsulates the logic for initializing payment screens, handling user interactions,
 * processing transactions,and finalizing purchases.
 */
class TapTapCheckOut private constructor(
    private val checkOutParams: TapTapCheckOutParams,
    private val imageEngine: TapImageEngine,
) {

    /**
     * @Description Starts the payment process by displaying the payment selection screen.
     *
     * 启动支付流程，显示支付方式选择界面。
     *
     * The final outcome of the payment flow is delivered to [listener].
     */
    fun open(activity: Activity, listener: TapCheckResultCallback) {
        // The engine is stored in the process-wide ImageEngineManager before the page starts, so
        // the screens get this engine and not the logging default.
        ImageEngineManager.setImageEngine(imageEngine)
        CheckOutBusinessTrack.paymentStart(
            checkOutParams.referenceOrderId,
            checkOutParams.businessType
        )
        CheckOutTechnologyTrack.paymentStart(
            checkOutParams.referenceOrderId,
            checkOutParams.businessType
        )
        // The callback is registered before startActivity, so it is in place when the payment page
        // produces a result.
        setTapCheckoutResultCallback(object : TapCheckoutResultInternalCallback {
            override fun onResult(checkoutResult: CheckoutResult) {
                // After this, image loads fall back to DefaultImageEngine. Each branch below also
                // closes the session timer before it notifies the listener.
                ImageEngineManager.destroy()
                when (checkoutResult) {
                    is CheckoutResult.Cancel -> {
                        CheckOutTechnologyTrack.SessionDuration.sessionEndTime("USER_CANCELED", "User canceled")
                        listener.onCheckResultUpdated(
                            TapPaymentResult(TapPaymentResponseCode.USER_CANCELED),
                            null
                        )
                    }

                    is CheckoutResult.Succeed -> {
                        CheckOutTechnologyTrack.SessionDuration.sessionEndTime("OK", "success")
                        listener.onCheckResultUpdated(
                            TapPaymentResult(TapPaymentResponseCode.OK),
                            checkoutResult.tapTapTransaction
                        )
                    }

                    is CheckoutResult.Failed -> {
                        // The enum name becomes the session end reason and the message gets a
                        // prefix: a debugMessage of "timeout" is recorded as "error: timeout". The
                        // listener gets the same code with the message unprefixed.
                        CheckOutTechnologyTrack.SessionDuration.sessionEndTime(
                            checkoutResult.tapPaymentResponseCode.name,
                            "error: ${checkoutResult.debugMessage}"
                        )
                        listener.onCheckResultUpdated(
                            TapPaymentResult(
                                checkoutResult.tapPaymentResponseCode,
                                checkoutResult.debugMessage
                            ), null
                        )
                    }
                }
            }
        })
        // TapTapCheckOutParams travels as an Intent extra, so it must be a type that putExtra
        // accepts.
        val intent = Intent(activity, PaymentActivity::class.java).apply {
            putExtra("checkout_params", checkOutParams)
        }
        // MainScope dispatches on the main thread, so startActivity runs there even when open is
        // called from another thread.
        MainScope().launch {
            activity.startActivity(intent)
        }
    }

    /**
     * @Description Builder for creating a [TapTapCheckOut] instance.
     */
    class Builder {
        /**
         * Both fields start as null, and build refuses to create a checkout until each is set.
         * Calling a setter again replaces the earlier value.
         */
        private var checkOutParams: TapTapCheckOutParams? = null
        private var imageEngine: TapImageEngine? = null

        /**
         * @Description Sets the payment parameters for the checkout process.
         * [checkOutParams] The parameters defining the order to be paid.
         */
        fun params(checkOutParams: TapTapCheckOutParams): Builder {
            this.checkOutParams = checkOutParams
            return this
        }

        fun imageEngine(imageEngine: TapImageEngine): Builder {
            this.imageEngine = imageEngine
            return this
        }

        /**
         * @Description Builds the [TapTapCheckOut] instance.
         * @return A new instance of [TapTapCheckOut], or null if the SDK is not initialized
         * or a required value is missing.
         */
        fun build(): TapTapCheckOut? {
            // The checks stop at the first failure, so with neither params nor engine set, only
            // the params error is logged. Failures are logged, not thrown, so the caller must
            // handle a null return.
            if (TapCheckoutStarter.hasInited().not()) {
                TapLogger.loge(
                    TAG,
                    "TapTapCheckOut not init",
                    TapSdkNotInitializedException("TapTapCheckOut not init")
                )
                return null
            }
            if (checkOutParams == null) {
                TapLogger.loge(
                    TAG,
                    "checkOutParams is null",
                    IllegalArgumentException("checkOutParams is null")
                )
                return null
            }
            if (imageEngine == null) {
                TapLogger.loge(
                    TAG,
                    "imageEngine is null",
                    IllegalArgumentException("imageEngine is null")
                )
                return null
            }
            // The !! operators are needed because Kotlin does not smart-cast mutable properties.
            // The checks above have already returned on null.
            return TapTapCheckOut(
                checkOutParams = checkOutParams!!,
                imageEngine = imageEngine!!,
            )
        }

        companion object {
            private const val TAG = "TapTapCheckOut"
        }
    }
}
