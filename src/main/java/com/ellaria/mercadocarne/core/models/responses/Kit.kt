/*
 * Groups a titled, priced kit with the items it contains.
 */
package com.ellaria.mercadocarne.core.models.responses

data class Kit (
    val title : String,
    val sellingPrice : Double,
    val products : List<KitContentItem>
)
