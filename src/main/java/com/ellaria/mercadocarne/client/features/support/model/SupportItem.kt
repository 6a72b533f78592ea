/*
 * Bundles a support page's text, channels, contact details and opening hours keyed by weekday, so
 * a weekday missing from the map has no hours entry.
 */
package com.ellaria.mercadocarne.client.features.support.model

import com.ellaria.mercadocarne.core.models.responses.Channels
import java.time.DayOfWeek

data class SupportItem(
    val title: String,
    val description: String,
    val openingHours: Map<DayOfWeek, SupportOpeningHoursItem>,
    val channels: Channels,
    val contact: SupportContactItem,
)
