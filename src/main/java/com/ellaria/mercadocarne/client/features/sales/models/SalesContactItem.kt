/*
 * Holds phone and WhatsApp numbers, each with its own availability flag.
 */
package com.ellaria.mercadocarne.client.features.sales.models

data class SalesContactItem(
    val phone: String,
    val whatsapp: String,
    val isPhoneAvailable: Boolean,
    val isWhatsappAvailable: Boolean
)
