/*
 * Groups a list of Products under an id and a title.
 */
package app.home

import com.ellaria.easypay.features.search.model.Products

data class CollectionItem(
    val id: String,
    val title: String,
    val products: List<Products>
)
