/*
 * Nothing fixes the callback's thread, so callers that update views post back to the main thread.
 */
package com.taptap.payment.checkout.api

import android.graphics.Bitmap

/** Loads images for the checkout screens; supplied by the caller. */
interface TapImageEngine {
    fun loadImage(url: String, callback: (Bitmap) -> Unit)
}
