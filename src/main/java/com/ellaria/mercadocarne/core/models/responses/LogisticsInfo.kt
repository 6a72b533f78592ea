/*
 * Pairs a delivery channel with its delivery ids, which may be null.
 */
package com.ellaria.mercadocarne.core.models.responses

data class LogisticsInfo(
    val deliveryChannel: String,
    val deliveryIds: List<DeliveryId>?
)
