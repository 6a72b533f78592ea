/*
 * Describes a payment system with its name, group, installment count and first and last digits as
 * Ints.
 */
package com.ellaria.mercadocarne.core.models.responses

data class Payment(
    val paymentSystem: String,
    val paymentSystemName: String,
    val installments: Int,
    val firstDigits: Int,
    val lastDigits: Int,
    val group: String
)
