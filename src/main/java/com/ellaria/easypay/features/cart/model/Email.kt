/*
 * Holds contact details for an email address, with every other field optional.
 */
package com.ellaria.easypay.features.cart.model

data class Email(
    val email: String,
    val firstName: String? = null,
    val lastName: String? = null,
    val document: String? = null,
    val documentType: String? = null,
    val phone: String? = null
)
