/*
 * Holds two required strings plus data, a Collector that may be null.
 */
package com.ellaria.mercadocarne.core.models.responses

data class Status(
    val status: String,
    val description: String,
    val data: Collector?
)
