/*
 * Holds a titled group of products as one ListItem entry.
 */
package com.ellaria.mercadocarne.client.features.products.list.models

data class SectionItem(
    val title: String,
    val items: List<ProductItem>
) : ListItem
