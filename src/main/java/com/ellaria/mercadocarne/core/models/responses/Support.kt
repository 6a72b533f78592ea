/*
 * Groups support page text with its time zone, opening hours by string key, channels and contact
 * details.
 */
package com.ellaria.mercadocarne.core.models.responses

data class Support(
    val title: String,
    val description: String,
    val timeZone: String,
    val openingHours: Map<String, SupportOpeningHours>,
    val channels: Channels,
    val contact: SupportContact
)
