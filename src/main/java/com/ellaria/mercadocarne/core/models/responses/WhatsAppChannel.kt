/*
 * Maps string keys to OpeningHours for the WhatsApp support channel.
 */
package com.ellaria.mercadocarne.core.models.responses

data class WhatsAppChannel(
    val openingHours: Map<String, OpeningHours>
)
