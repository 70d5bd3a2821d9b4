package com.taptap.payment.checkout.api.bean

import java.io.Serializable

/** The order to pay; Serializable so it can travel as an Intent extra. */
data class TapTapCheckOutParams(
    val referenceOrderId: String,
    val businessType: String,
) : Serializable
