/*
 * Checkout screen that builds one button per payment method of the order. The first tap creates a
 * transaction and awaits ConfirmPaymentManager on the main-thread scope. The confirm outcome, or a
 * back press, becomes one CheckoutResult handed to the dispatcher, and then the screen finishes.
 * The chosen and delivered flags keep later taps and results from causing a second delivery.
 */
package com.taptap.payment.checkout.page

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import com.taptap.payment.checkout.api.bean.TapTapCheckOutParams
import com.taptap.payment.checkout.impl.CheckoutResult
import com.taptap.payment.checkout.impl.ConfirmPaymentManager
import com.taptap.payment.checkout.impl.ImageEngineManager
import com.taptap.payment.checkout.impl.deliverCheckoutResult
import com.taptap.payment.protocol.TapPaymentServer
import com.taptap.payment.protocol.bean.PaymentMethodBean
import com.taptap.payment.protocol.bean.TapPaymentResponseCode
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/** Lists the order's payment methods and delivers one [CheckoutResult] per screen. */
@Suppress("DEPRECATION", "OVERRIDE_DEPRECATION")
class PaymentActivity : Activity() {

    private val scope = MainScope()
    private var chosen = false
    private var delivered = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The opener must put the params under this key; without them the cast fails and onCreate
        // throws.
        val params = intent.getSerializableExtra("checkout_params") as TapTapCheckOutParams
        val layout = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        for (method in TapPaymentServer.getPaymentMethods(params.referenceOrderId)) {
            val button = Button(this).apply {
                text = method.method
                setOnClickListener { choose(params.referenceOrderId, method) }
            }
            // Methods without an icon keep a text-only button.
            method.icon?.let { icon ->
                ImageEngineManager.getImageEngine().loadImage(icon) { bmp ->
                    runOnUiThread {
                        button.setCompoundDrawablesWithIntrinsicBounds(BitmapDrawable(resources, bmp), null, null, null)
                    }
                }
            }
            layout.addView(button)
        }
        setContentView(layout)
    }

    private fun choose(orderId: String, method: PaymentMethodBean) {
        // The first tap wins; taps made while a confirmation is pending are ignored.
        if (chosen || delivered) return
        chosen = true
        scope.launch {
            val transaction = TapPaymentServer.createTransaction(orderId, method)
            val params = ConfirmPaymentManager.Params(orderId, method, transaction.transactionId, null)
            // success(true) becomes Succeed, success(false) becomes Cancel, and any failure
            // becomes Failed with ERROR, so an unpaid order ends as Failed.
            val result = ConfirmPaymentManager().confirmPaid(this@PaymentActivity, params).fold(
                { paid -> if (paid) CheckoutResult.Succeed(transaction) else CheckoutResult.Cancel },
                { CheckoutResult.Failed(TapPaymentResponseCode.ERROR, it.message ?: it.toString()) }
            )
            finishWith(result)
        }
    }

    /**
     * Delivers Cancel unless a result has already gone out; either way the screen finishes.
     */
    override fun onBackPressed() = finishWith(CheckoutResult.Cancel)

    override fun onDestroy() {
        // Stops an unfinished confirmation when the screen goes away.
        scope.cancel()
        super.onDestroy()
    }

    private fun finishWith(result: CheckoutResult) {
        if (!delivered) {
            delivered = true
            deliverCheckoutResult(result)
        }
        finish()
    }
}
