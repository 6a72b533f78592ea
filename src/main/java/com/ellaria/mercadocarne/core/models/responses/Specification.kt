/*
 * Pairs a display string with a list of SpecificationFilter entries.
 */
package com.ellaria.mercadocarne.core.models.responses

data class Specification(
    val display: String,
    val filters: List<SpecificationFilter>
)
