/*
 * Groups products offered together with one total value for them.
 */
package com.ellaria.mercadocarne.core.models.responses

data class ProductBuyTogether(
    val products: List<Product>,
    val totalValue: Double
)
