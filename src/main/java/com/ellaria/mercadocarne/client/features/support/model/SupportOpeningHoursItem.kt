/*
 * Pairs the open and close values for one weekday's hours as plain integers.
 */
package com.ellaria.mercadocarne.client.features.support.model

data class SupportOpeningHoursItem(
    val open: Int,
    val close: Int,
)
