/*
 * Holds one opening and closing time as plain strings, with dayOn false unless it is set.
 */
package com.ellaria.mercadocarne.core.models.responses

data class OpeningHours(
    val open: String,
    val close: String,
    val dayOn: Boolean = false
)
