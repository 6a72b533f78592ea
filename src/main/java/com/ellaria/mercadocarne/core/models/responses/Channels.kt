/*
 * Groups the four contact channels into one value; every channel is required and non-null.
 */
package com.ellaria.mercadocarne.core.models.responses

data class Channels(
    val email: MailChannel,
    val phone: PhoneChannel,
    val whatsapp: WhatsAppChannel,
    val chat: ChatChannel
)
