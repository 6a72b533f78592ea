/*
 * Holds one payment's amounts; paymentSystem here is the String "4", while PaymentType uses an
 * Int.
 */
package com.ellaria.easypay.features.checkout.model

data class Payments(
    val value: Long?,
    val referenceValue: Long?,
    val paymentSystem: String = "4",
    val installments: Int = 1,
)
