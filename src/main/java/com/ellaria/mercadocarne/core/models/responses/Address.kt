/*
 * Holds an address from a response, with Gson reading the JSON key addressId into id.
 */
package com.ellaria.mercadocarne.core.models.responses

import com.google.gson.annotations.SerializedName

/**
 * Only addressType is non-null; every other field may be null, and only id and addressName have
 * default values.
 */
data class Address(
    @SerializedName("addressId")
    val id: String? = null,
    val addressType: String,
    val addressName: String? = "address-name",
    val city: String?,
    val complement: String?,
    val country: String?,
    val neighborhood: String?,
    val number: String?,
    val postalCode: String?,
    val receiverName: String?,
    val state: String?,
    val street: String?,
)
