/*
 * Matches Recipe's fields plus occasion; all eleven properties are non-null and have no defaults.
 */
package com.ellaria.mercadocarne.core.models.responses

data class RecipeCategory(
    val id: String,
    val name: String,
    val linkText: String,
    val brand: String,
    val description: String,
    val images: List<String>,
    val occasion: String,
    val difficulty: String,
    val preparationTime: String,
    val quantity: String,
    val html: String
)
