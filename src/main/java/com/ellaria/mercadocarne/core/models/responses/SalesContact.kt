/*
 * Sales phone and WhatsApp numbers, with flags saying whether each channel is available.
 */
package com.ellaria.mercadocarne.core.models.responses

import com.google.gson.annotations.SerializedName

data class SalesContact(
    val phone: String,
    val whatsapp: String,
    @SerializedName(value = "isPhoneAvailable", alternate = ["phoneAvailable"])
    val isPhoneAvailable : Boolean,
    @SerializedName(value = "isWhatsappAvailable", alternate = ["whatsappAvailable"])
    val isWhatsappAvailable : Boolean
)
