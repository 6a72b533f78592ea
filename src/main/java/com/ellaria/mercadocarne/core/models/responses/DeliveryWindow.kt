/*
 * Holds a delivery window's start and end times as unparsed strings.
 */
package com.ellaria.mercadocarne.core.models.responses

data class DeliveryWindow(
    val startDateUtc: String,
    val endDateUtc: String
)
