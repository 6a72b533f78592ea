/*
 * Converts recipe responses into the items the recipe screens show, turning each null text field
 * into an empty string with orEmpty. Full detail responses map to DetailRecipeItem, while list
 * responses, simplified responses and detail responses used as fallbacks all map to RecipeItem.
 * The RecipeMappers object offers three of these four conversions as plain calls, with no
 * counterpart for toRecipeItem.
 */
package app.mapper

import com.ellaria.mercadocarne.client.features.recipes.main.model.DetailRecipeItem
import com.ellaria.mercadocarne.client.features.recipes.main.model.RecipeItem
import com.ellaria.mercadocarne.core.models.responses.DetailRecipe
import com.ellaria.mercadocarne.core.models.responses.Recipe
import com.ellaria.mercadocarne.core.models.responses.SimplifiedRecipe

/**
 * The response field yelds feeds quantity, and every other field keeps its own name.
 */
fun DetailRecipe.toDetailRecipeItem(): DetailRecipeItem =
    DetailRecipeItem(
        id = id.orEmpty(),
        name = name.orEmpty(),
        linkText = linkText.orEmpty(),
        brand = brand.orEmpty(),
        description = description.orEmpty(),
        featuredImage = featuredImage.orEmpty(),
        difficulty = difficulty.orEmpty(),
        preparationTime = preparationTime.orEmpty(),
        quantity = yelds.orEmpty(),
        html = html.orEmpty(),
        ingredientsList = ingredientsList.orEmpty(),
        preparationMode = preparationMode.orEmpty()
    )

fun Recipe.toRecipeItem(): RecipeItem =
    RecipeItem(
        id = id.orEmpty(),
        name = name.orEmpty(),
        linkText = linkText.orEmpty(),
        brand = brand.orEmpty(),
        description = description.orEmpty(),
        images = images,
        difficulty = difficulty.orEmpty(),
        preparationTime = preparationTime.orEmpty(),
        quantity = quantity.orEmpty(),
        html = html.orEmpty()
    )

/**
 * Fields that SimplifiedRecipe lacks become empty strings, and a null featuredImage gives an empty
 * images list rather than a list holding null.
 */
fun SimplifiedRecipe.toSimplifiedRecipeItem(): RecipeItem =
    RecipeItem(
        id = id.orEmpty(),
        name = name.orEmpty(),
        linkText = "",
        brand = "",
        description = "",
        images = listOfNotNull(featuredImage),
        difficulty = "",
        preparationTime = preparationTime,
        quantity = "",
        html = ""
    )

fun DetailRecipe.toFallbackRecipeItem(): RecipeItem =
    RecipeItem(
        id = id.orEmpty(),
        name = name.orEmpty(),
        linkText = linkText.orEmpty(),
        brand = brand.orEmpty(),
        description = description ?: ingredientsList.orEmpty(),
        images = listOfNotNull(featuredImage),
        difficulty = difficulty.orEmpty(),
        preparationTime = preparationTime.orEmpty(),
        quantity = yelds.orEmpty(),
        html = html ?: preparationMode.orEmpty()
    )

/** The same mappers as calls on one object, the form the view models use. */
object RecipeMappers {
    fun toSimplifiedRecipeItem(recipe: SimplifiedRecipe) = recipe.toSimplifiedRecipeItem()
    fun toFallbackRecipeItem(recipe: DetailRecipe) = recipe.toFallbackRecipeItem()
    fun toDetailRecipeItem(recipe: DetailRecipe) = recipe.toDetailRecipeItem()
}
