/*
 * Collector name and document, both non-null strings, compared by value as a data class.
 */
package com.ellaria.mercadocarne.core.models.responses

data class CollectorData (
    val name: String,
    val document: String
)
