/*
 * Bundles one listing response: product lists, specifications, a buy-together group and an
 * optional category id.
 */
package com.ellaria.mercadocarne.core.models.responses

data class Products(
    val products: List<Product>,
    val specifications: List<Specification>,
    val bestSellers: List<Product>,
    val exclusiveSelection: List<Product>,
    val productsBuyTogether: ProductBuyTogether,
    val plantBasedCategoryId: String?,
)
