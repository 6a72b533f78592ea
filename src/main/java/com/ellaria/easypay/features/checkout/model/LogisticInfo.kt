/*
 * Shipping choice tied to an itemIndex; every other field may be null.
 */
package com.ellaria.easypay.features.checkout.model

data class LogisticInfo(
    val deliveryWindow: RequestDeliveryWindow?,
    val selectedSla: String?,
    val itemIndex: Int,
    val price: Long?,
    val selectedDeliveryChannel: String?,
)
