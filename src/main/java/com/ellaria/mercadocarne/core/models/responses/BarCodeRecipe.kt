/*
 * Pairs a Product with the list of DetailRecipe entries returned for it.
 */
package com.ellaria.mercadocarne.core.models.responses

data class BarCodeRecipe(
    val product: Product,
    val recipes: List<DetailRecipe>
)
