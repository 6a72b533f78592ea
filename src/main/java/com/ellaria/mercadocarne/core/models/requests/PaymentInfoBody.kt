/*
 * Card payment details; addressId may be null but has no default, so callers must pass it.
 */
package com.ellaria.mercadocarne.core.models.requests

data class PaymentInfoBody(
    val holderName: String,
    val cardNumber: String,
    val validationCode: String,
    val dueDate: String,
    val addressId: String?
)
