/*
 * Carries the support email, phone and WhatsApp contacts, plus flags for which of these and chat
 * are available.
 */
package com.ellaria.mercadocarne.core.models.responses

import com.google.gson.annotations.SerializedName

data class SupportContact(
    val email: String,
    val phone: String,
    val whatsapp: String,
    @SerializedName(
        value = "isEmailAvailable",
        alternate = ["emailAvailable"]
    ) val isEmailAvailable: Boolean,
    @SerializedName(
        value = "isPhoneAvailable",
        alternate = ["phoneAvailable"],
    ) val isPhoneAvailable: Boolean,
    @SerializedName(
        value = "isWhatsappAvailable",
        alternate = ["whatsappAvailable"]
    ) val isWhatsappAvailable: Boolean,
    @SerializedName(
        value = "isChatAvailable",
        alternate = ["chatAvailable"]
    ) val isChatAvailable: Boolean
)
