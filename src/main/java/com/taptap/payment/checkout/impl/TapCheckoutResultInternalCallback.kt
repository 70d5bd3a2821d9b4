/*
 * Receiver that the dispatcher hands a checkout result to, at most once per registration.
 */
package com.taptap.payment.checkout.impl

internal interface TapCheckoutResultInternalCallback {
    fun onResult(checkoutResult: CheckoutResult)
}
