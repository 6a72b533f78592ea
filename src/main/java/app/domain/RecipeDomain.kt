/*
 * Passes each recipe call straight to the DetailRecipeRepository it is given and returns that
 * repository's DataBox unchanged, so any error in the box is left for the caller to handle.
 */
package app.domain

import app.data.recipe.DetailRecipeRepository

/**
 * Recipes for the recipes screens, the menu and the scanner, each call one repository request.
 */
class RecipeDomain(private val repository: DetailRecipeRepository) {
    /**
     * The home of the recipes screens is the occasions list.
     */
    suspend fun getHome() = repository.getOccasions()
    suspend fun getCategories() = repository.getRecipesCategories()
    suspend fun fetchRecipes(query: String, page: String, category: String, isRandom: Boolean) =
        repository.searchRecipes(query, page, category, isRandom)
    suspend fun getRecipeDetails(id: String) = repository.getRecipeDetailByID(id)
    suspend fun getRecipesByCollection(collection: String) = repository.getRecipes(collection)
    suspend fun getRecipesFromCategory(category: String) = repository.getRecipesByCategory(category)
    /**
     * The ean is sent as the barcode that the recipe is looked up by.
     */
    suspend fun getRecipe(ean: String) = repository.getRecipeByBarCode(ean)
}
