/*
 * Immutable result holding an optional code, QR image and expiry, plus two required ids.
 */
package com.ellaria.mercadocarne.core.models.responses

data class PaymentAuthorizationResult(
    val code: String?,
    val qrCodeBase64Image: String?,
    val expiresAt: String?,
    val paymentId: String,
    val transactionId: String
)
