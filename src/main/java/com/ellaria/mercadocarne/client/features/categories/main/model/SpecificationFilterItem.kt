/*
 * Holds one filter value: its name, its link and an image URL that may be null.
 */
package com.ellaria.mercadocarne.client.features.categories.main.model

data class SpecificationFilterItem(
    val name: String,
    val link: String,
    val imageUrl: String?,
)
