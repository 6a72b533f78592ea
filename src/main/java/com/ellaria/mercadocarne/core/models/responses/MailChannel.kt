/*
 * Maps string keys to the opening hours of this channel.
 */
package com.ellaria.mercadocarne.core.models.responses

data class MailChannel(val openingHours: Map<String, OpeningHours>)
