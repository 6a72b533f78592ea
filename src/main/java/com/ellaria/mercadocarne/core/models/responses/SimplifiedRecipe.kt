/*
 * Immutable value type of five required strings, including preparationTime and yelds.
 */
package com.ellaria.mercadocarne.core.models.responses

data class SimplifiedRecipe(
    val id: String,
    val featuredImage: String,
    val name: String,
    val preparationTime: String,
    val yelds: String,
)
