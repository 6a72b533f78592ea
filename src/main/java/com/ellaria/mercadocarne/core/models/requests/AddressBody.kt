/*
 * Gson request model for an address; only country and postalCode are required, and all other
 * fields default to null.
 */
package com.ellaria.mercadocarne.core.models.requests

import com.google.gson.annotations.SerializedName

data class AddressBody (
    @SerializedName("addressId")
    val id:String?=null,
    val addressType:String?=null,
    val addressName:String?="address-name",
    val city:String?=null,
    val complement:String?=null,
    val country:String,
    val neighborhood:String?=null,
    val number:String?=null,
    val postalCode:String,
    val receiverName:String?=null,
    val state:String?=null,
    val street:String?=null,
)
