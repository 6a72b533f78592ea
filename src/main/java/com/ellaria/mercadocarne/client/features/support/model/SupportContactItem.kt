/*
 * Groups the support email, phone and WhatsApp values with an availability flag for each, plus a
 * flag for chat.
 */
package com.ellaria.mercadocarne.client.features.support.model

data class SupportContactItem(
    val email: String,
    val phone: String,
    val whatsapp: String,
    val isEmailAvailable: Boolean,
    val isPhoneAvailable: Boolean,
    val isWhatsappAvailable: Boolean,
    val isChatAvailable: Boolean,
)
