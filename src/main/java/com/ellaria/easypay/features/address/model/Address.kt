/*
 * Holds one address in serializable form so it can travel as an Intent extra. Every field is
 * mutable and nullable, and each defaults to an empty string.
 */
package com.ellaria.easypay.features.address.model

import java.io.Serializable

data class Address(
    var addressType: String? = "",
    var city: String? = "",
    var complement: String? = "",
    var country: String? = "",
    var neighborhood: String? = "",
    var number: String? = "",
    var postalCode: String? = "",
    var receiverName: String? = "",
    var reference: String? = "",
    var state: String? = "",
    var street: String? = "",
    var addressId: String? = ""
): Serializable
