/*
 * Pairs an app name with an authorization result, either of which may be null.
 */
package com.ellaria.mercadocarne.core.models.responses

data class PaymentAuthorization(
    val appName: String?,
    val result: PaymentAuthorizationResult?
)
