/*
 * Turns each recipe request into a stream of screen states. handle picks one of four private
 * builders by action type. Each builder calls a domain source, maps success to Data or DataDetails
 * through the mapper extensions, and maps failure to Failure carrying the original action so it
 * can be retried. The result is then exposed as LiveData.
 */
package app.recipes.viewmodel

import app.recipes.action.RecipeAction
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.base2.BaseViewModel2
import bridanix.BridaNixDomain
import app.domain.RecipeDomain
import app.mapper.toFallbackRecipeItem
import app.mapper.toRecipeItem
import app.core.ext.emitResponse
import app.recipes.RecipesState

/**
 * recipesDomain serves the collection, category and detail lookups, while bridaNixDomain serves
 * only the product-id lookup.
 */
class RecipesViewModel(
    private val recipesDomain: RecipeDomain,
    private val bridaNixDomain: BridaNixDomain
) : BaseViewModel2<RecipesState, RecipeAction>() {

    /**
     * A null collection is passed on as an empty string, so the request is still made instead of
     * being skipped.
     */
    private suspend fun recipesFlow(action: RecipeAction.RecipesByCollection) = recipesDomain
        .getRecipesByCollection(action.collection?.collection ?: "")
        .emitResponse(
            onSuccess = { recipes ->
                emit(RecipesState.Data(recipes.map { it.toRecipeItem() }))
            },
            onError = { msg ->
                emit(RecipesState.Failure(msg, action))
            }
        )

    /**
     * This is the only builder that emits Loading and routes its errors through handleError.
     */
    private suspend fun recipesByProductFlow(
        action: RecipeAction.RecipesByProductId
    ) = bridaNixDomain
        .getRecipes(action.productId)
        .emitResponse(
            onLoading = {
                emit(RecipesState.Loading)
            },

            onSuccess = { products ->
                emit(RecipesState.Data(products.map { it.toRecipeItem() }))
            },

            onError = { error ->
                handleError(error, action) {
                    // Failure is emitted inside the block handed to handleError, not directly as
                    // in the other builders.
                    emit(RecipesState.Failure(error, action))
                }
            }
        )

    private suspend fun recipesFromCategoryFlow(action: RecipeAction.RecipesFromCategory) =
        recipesDomain
            .getRecipesFromCategory(action.category.category)
            .emitResponse(
                onSuccess = { categories ->
                    emit(RecipesState.Data(categories.map { it.toRecipeItem() }))
                },
                onError = { error ->
                    emit(RecipesState.Failure(error, action))
                }
            )

    /**
     * Details yield a single DataDetails item built with toFallbackRecipeItem, not a mapped list.
     */
    private suspend fun recipeDetailsFlow(action: RecipeAction.RecipesDetails) = recipesDomain
        .getRecipeDetails(id = action.id)
        .emitResponse(
            onSuccess = { detail ->
                emit(RecipesState.DataDetails(detail.toFallbackRecipeItem()))
            },
            onError = { error ->
                emit(RecipesState.Failure(error, action))
            }
        )

    /**
     * The when has no else branch, so a new RecipeAction subtype will not compile until it gets a
     * branch here.
     */
    override suspend fun handle(action: RecipeAction): LiveData<RecipesState> = when (action) {
        is RecipeAction.RecipesByCollection -> recipesFlow(action).asLiveData()

        is RecipeAction.RecipesDetails -> recipeDetailsFlow(action).asLiveData()

        is RecipeAction.RecipesFromCategory -> recipesFromCategoryFlow(action).asLiveData()

        is RecipeAction.RecipesByProductId -> recipesByProductFlow(action).asLiveData()
    }
}
