/*
 * Wraps a list of Recipe values as one response object.
 */
package com.ellaria.mercadocarne.core.models.responses

data class Recipes(
    val recipes: List<Recipe>
)
