/*
 * One delivery option with its windows, channel, pickup info and price; the price is stored as a
 * Long and the shipping estimate as raw text.
 */
package com.ellaria.mercadocarne.core.models.responses

data class Delivery(
    val availableDeliveryWindows: List<DeliveryWindow>,
    val deliveryChannel: String,
    val id: String,
    val name: String,
    val shippingEstimate: String,
    val pickupStoreInfo: DeliveryPickup,
    val price: Long
)
