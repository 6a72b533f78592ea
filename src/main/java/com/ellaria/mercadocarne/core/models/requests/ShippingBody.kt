/*
 * Carries a selected shipping option with start and end date strings and a whole-number price.
 */
package com.ellaria.mercadocarne.core.models.requests

data class ShippingBody(
    val selectedSla: String,
    val startDateUtc: String,
    val endDateUtc: String,
    val price: Long
)
