/*
 * Customer contact and document fields, each nullable and defaulting to an empty string.
 */
package com.ellaria.easypay.features.checkout.model

data class ClientProfile (
    val email: String? = "",
    val firstName: String? = "",
    val lastName: String? = "",
    val document: String? = "",
    val documentType: String? = "",
    val phone: String? = ""
)
