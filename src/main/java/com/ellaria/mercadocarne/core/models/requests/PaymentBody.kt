/*
 * Payment request naming the payment system and payment name, with details in a nested
 * PaymentInfoBody.
 */
package com.ellaria.mercadocarne.core.models.requests

data class PaymentBody (
    val paymentSystem:String,
    val paymentName:String,
    val fields:PaymentInfoBody
)
