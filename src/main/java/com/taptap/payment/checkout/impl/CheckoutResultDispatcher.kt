/*
 * Process-wide slot holding one pending result receiver; registering again replaces the previous
 * receiver, which then never hears back.
 */
package com.taptap.payment.checkout.impl

import com.taptap.sdk.kit.internal.TapLogger
import java.util.concurrent.atomic.AtomicReference

private val resultCallback = AtomicReference<TapCheckoutResultInternalCallback?>()

internal fun setTapCheckoutResultCallback(callback: TapCheckoutResultInternalCallback) {
    resultCallback.set(callback)
}

/** Hands [result] to the registered callback and clears it, so each callback gets one result. */
internal fun deliverCheckoutResult(result: CheckoutResult) {
    // getAndSet makes delivery atomic, so of two racing results only the first reaches the
    // callback and the rest are only logged.
    resultCallback.getAndSet(null)?.onResult(result)
        ?: TapLogger.logd("CheckoutResultDispatcher", "no callback for $result")
}
