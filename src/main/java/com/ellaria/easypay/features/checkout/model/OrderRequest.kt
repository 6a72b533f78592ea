/*
 * Groups an order's parts into one request; only items cannot be null.
 */
package com.ellaria.easypay.features.checkout.model

data class OrderRequest(
    val marketingData: MarketingData?,
    val clientProfileData: ClientProfile?,
    val items: List<ItemsOrder>,
    val shippingData: RequestShippingData?,
    val paymentData: PaymentData?,
)
