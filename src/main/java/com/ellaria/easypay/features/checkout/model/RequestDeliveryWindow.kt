/*
 * Holds the start and end of a delivery window as UTC strings; nothing here parses them.
 */
package com.ellaria.easypay.features.checkout.model

data class RequestDeliveryWindow(
    val endDateUtc: String,
    val startDateUtc: String
)
