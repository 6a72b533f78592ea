package com.ellaria.mercadocarne.client.features.categories.main.model

/**
 * A specification with its filter values.
 *
 * @property display Label of the specification.
 * @property filters Filter values belonging to this specification.
 */
data class SpecificationItem(
    val display: String,
    val filters: List<SpecificationFilterItem>,
)
