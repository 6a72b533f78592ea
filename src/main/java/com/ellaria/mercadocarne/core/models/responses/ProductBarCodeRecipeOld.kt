/*
 * Carries a product's SKU name and description, both declared non-null.
 */
package com.ellaria.mercadocarne.core.models.responses

data class ProductBarCodeRecipeOld(
    val skuName: String,
    val description: String,
)
