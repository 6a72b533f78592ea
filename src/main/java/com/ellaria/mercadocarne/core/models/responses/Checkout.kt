/*
 * Checkout result where the order ID and new cart are always required, while the redirect URL and
 * authorizations may be null.
 */
package com.ellaria.mercadocarne.core.models.responses

data class Checkout(
    val redirectUrl: String?,
    val orderId: String,
    val newCart: Order,
    val paymentAuthorizationAppCollection: List<PaymentAuthorization>?
)
