/*
 * Has the same ten fields as Recipe but is a separate type, so its generated equals never matches
 * a Recipe.
 */
package com.ellaria.mercadocarne.core.models.responses

data class RecipeItem(
    val id: String,
    val name: String,
    val linkText: String,
    val brand: String,
    val description: String,
    val images: List<String>,
    val difficulty: String,
    val preparationTime: String,
    val quantity: String,
    val html: String
)
