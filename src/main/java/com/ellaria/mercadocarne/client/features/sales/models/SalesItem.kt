/*
 * Bundles title, footer, contact details and opening hours keyed by weekday, at most one entry per
 * day.
 */
package com.ellaria.mercadocarne.client.features.sales.models

import java.time.DayOfWeek

data class SalesItem(
    val title: String,
    val footer: String,
    val openingHours: Map<DayOfWeek, SalesOpeningHoursItem>,
    val contact: SalesContactItem
)
