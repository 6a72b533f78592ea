/*
 * Recipe state holding the loaded list of RecipeItem values.
 */
package app.recipes.state

import com.ellaria.mercadocarne.client.features.recipes.main.model.RecipeItem

data class Success(
    val recipes: List<RecipeItem>
) : RecipeState()
