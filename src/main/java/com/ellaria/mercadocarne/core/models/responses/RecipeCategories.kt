/*
 * Wraps the list of highlighted recipe category items as one response object.
 */
package com.ellaria.mercadocarne.core.models.responses

data class RecipeCategories(
    val highlights: List<RecipeCategoryItem>
)
