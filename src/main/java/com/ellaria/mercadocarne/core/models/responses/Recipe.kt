/*
 * Holds one recipe as read-only properties; the generated equality and copy cover all ten fields,
 * html included.
 */
package com.ellaria.mercadocarne.core.models.responses

data class Recipe(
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
