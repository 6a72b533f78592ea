/*
 * Describes one payment's details; by default it is one installment with zero interest in BRL,
 * with paymentSystem 4 and the "creditCardPaymentGroup" group.
 */
package com.ellaria.easypay.features.checkout.model

data class PaymentType(
    val paymentSystem: Int = 4,
    val paymentSystemName: String,
    val group: String = "creditCardPaymentGroup",
    val installments: Int = 1,
    val installmentsInterestRate: Int = 0,
    val installmentsValue: Long?,
    val value: Long?,
    val referenceValue: Long?,
    val currencyCode: String = "BRL",
    val fields: Fields,
    val transaction: Trans?,
)
