/*
 * Process-wide started flag; nothing here clears it, so repeated start calls only log again.
 */
package com.taptap.payment.checkout.initializer

import com.taptap.sdk.kit.internal.TapLogger

/** Marks the checkout as ready; the payment module calls [start] once the catalogue is read. */
object TapCheckoutStarter {

    /**
     * Volatile so a flag set on one thread is seen by hasInited on another.
     */
    @Volatile
    private var inited = false

    @JvmStatic
    fun start() {
        inited = true
        TapLogger.logd("TapCheckoutStarter", "checkout started")
    }

    @JvmStatic
    fun hasInited(): Boolean = inited
}
