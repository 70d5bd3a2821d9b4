/*
 * Holds the image engine shared by the checkout screens. getImageEngine returns a new
 * DefaultImageEngine whenever none is set or after destroy, and that default only logs an error
 * and never invokes the callback.
 */
package com.taptap.payment.checkout.impl

import android.graphics.Bitmap
import com.taptap.payment.checkout.api.TapImageEngine
import com.taptap.sdk.kit.internal.TapLogger

internal object ImageEngineManager {

    private var engine: TapImageEngine? = null

    fun setImageEngine(imageEngine: TapImageEngine) {
        engine = imageEngine
    }

    fun getImageEngine(): TapImageEngine {
        return engine ?: DefaultImageEngine()
    }

    fun destroy() {
        engine = null
    }

    class DefaultImageEngine : TapImageEngine {
        override fun loadImage(url: String, callback: (Bitmap) -> Unit) {
            TapLogger.loge(
                "ImageEngineManager",
                "DefaultImageEngine is not working, please set your own image engine"
            )
        }
    }
}
