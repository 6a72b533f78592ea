/*
 * Checkout request that pairs shipping data with payment data; neither part may be null.
 */
package com.ellaria.mercadocarne.core.models.requests

data class CheckoutBody (
    val shippingData: ShippingBody,
    val paymentData: PaymentBody
)
