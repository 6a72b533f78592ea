/*
 * Pairs a string id with a Long value as one summary entry.
 */
package com.ellaria.mercadocarne.core.models.responses

data class Summary(
    val id: String,
    val value: Long
)
