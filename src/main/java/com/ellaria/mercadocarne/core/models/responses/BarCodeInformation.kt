/*
 * Holds price as a Double, while weight and expiration date stay as strings.
 */
package com.ellaria.mercadocarne.core.models.responses

data class BarCodeInformation (
    val price: Double,
    val weight: String,
    val expirationDate: String
)
