/*
 * Carries one recipe's detail fields; only id and name are required, and every other field may be
 * null.
 */
package com.ellaria.mercadocarne.core.models.responses

data class DetailRecipe(
    val id: String,
    val name : String,
    val linkText : String?,
    val brand : String?,
    val description : String?,
    val featuredImage : String?,
    val difficulty : String?,
    val preparationTime : String?,
    val yelds : String?,
    val html : String?,
    val ingredientsList : String?,
    val preparationMode : String?
)
