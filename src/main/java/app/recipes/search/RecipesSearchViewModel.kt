/*
 * Turns each search screen action into a LiveData stream of RecipeSearchState values for the view.
 * handle picks one private loader per action type. Each loader passes a RecipeDomain result and
 * three callbacks to emitResponse, which decides which callback emits. The Flow it returns is then
 * wrapped with asLiveData. The loaders share no mutable state, so calls may come in any order;
 * each call builds its own stream.
 */
package app.recipes.search

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.domain.RecipeDomain
import app.base2.BaseViewModel2
import app.core.ext.emitResponse
import app.home.adapter.RecipeSearchState
import app.mapper.RecipeMappers
import app.search5.SearchAction
import com.ellaria.mercadocarne.client.R

/**
 * Context is held only to resolve error strings from resources, and recipesDomain supplies every
 * result.
 */
class RecipesSearchViewModel(

    private val context: Context,
    private val recipesDomain: RecipeDomain

) : BaseViewModel2<RecipeSearchState, SearchAction>() {

    /**
     * The when needs no else branch because it covers five SearchAction types, one per loader. Any
     * new SearchAction subtype must get a branch here. Initial loads collections, Dismiss loads
     * highlights, Clear loads random recipes, Search runs a query, and RecipesDetails loads a
     * single recipe.
     */
    override suspend fun handle(action: SearchAction): LiveData<RecipeSearchState> {
        return when (action) {
            is SearchAction.Initial -> loadRecipes(action)
            is SearchAction.Dismiss -> loadRecipesCategories(action)
            is SearchAction.Clear -> loadRecipesOccasions(action)
            is SearchAction.Search -> search(action)
            is SearchAction.RecipesDetails -> recipeDetails(action)
        }
    }

    /**
     * The domain call is an argument, so it is evaluated before emitResponse runs. An empty
     * collections list becomes Empty rather than an empty CollectionsResult.
     */
    private suspend fun loadRecipes(action: SearchAction.Initial) = emitResponse(
        result = recipesDomain.getHome(),
        onLoading = {
            emit(RecipeSearchState.Loading)
        },
        onSuccess = { recipeData ->
            if (recipeData.collections.isEmpty())
                emit(RecipeSearchState.Empty)
            else emit(RecipeSearchState.CollectionsResult(recipeData.collections))
        },
        onError = { message ->
            emit(
                RecipeSearchState.Failure(
                    message = context.getString(R.string.error_load_recipe_categories),
                    action = action
                )
            )
        }
    ).asLiveData()

    /**
     * Same shape as loadRecipes but reads highlights from getCategories. Failure keeps the Dismiss
     * action that triggered it.
     */
    private suspend fun loadRecipesCategories(action: SearchAction.Dismiss) = emitResponse(
        result = recipesDomain.getCategories(),
        onLoading = {
            emit(RecipeSearchState.Loading)
        },
        onSuccess = { recipeData ->
            if (recipeData.highlights.isEmpty())
                emit(RecipeSearchState.Empty)
            else emit(RecipeSearchState.CategoriesResult(recipeData.highlights))
        },
        onError = { message ->
            emit(
                RecipeSearchState.Failure(
                    message = context.getString(R.string.error_load_recipe_categories),
                    action = action
                )
            )
        }
    ).asLiveData()

    /**
     * Empty query, page and category with isRandom = true ask for a random list. Each recipe is
     * mapped to a simplified item before it is emitted as OccasionsResult.
     */
    private suspend fun loadRecipesOccasions(action: SearchAction.Clear) = emitResponse(
        result = recipesDomain.fetchRecipes(query = "", page = "", category = "", isRandom = true),
        onLoading = {
            emit(RecipeSearchState.Loading)
        },
        onSuccess = { recipeData ->
            if (recipeData.isEmpty())
                emit(RecipeSearchState.Empty)
            else emit(RecipeSearchState.OccasionsResult(recipeData.map { recipe ->
                RecipeMappers.toSimplifiedRecipeItem(recipe)
            }))
        },
        onError = { message ->
            emit(
                RecipeSearchState.Failure(
                    message = context.getString(R.string.error_load_recipe_categories),
                    action = action
                )
            )
        }
    ).asLiveData()

    /**
     * No onLoading is passed, so this code emits no Loading state before DetailsData or Failure.
     * It also has no empty check, so any success is mapped with toFallbackRecipeItem.
     */
    private suspend fun recipeDetails(
        action: SearchAction.RecipesDetails
    ) = emitResponse(
        result = recipesDomain.getRecipeDetails(action.id),
        onSuccess = { recipeData ->
            emit(RecipeSearchState.DetailsData(RecipeMappers.toFallbackRecipeItem(recipeData)))
        },
        onError = { message ->
            emit(RecipeSearchState.Failure(context.getString(R.string.error_load_recipe), action))
        }
    ).asLiveData()

    /**
     * The page sent to the domain is always an empty string. action.page only decides which states
     * are emitted. With page 0, loading emits Loading and an empty result emits Cancelled. With
     * page 2, loading emits Idle and an empty result emits RecipeResult with an empty list.
     */
    private suspend fun search(action: SearchAction.Search) = emitResponse(
        result = recipesDomain.fetchRecipes(
            query = action.query,
            page = "",
            category = "",
            isRandom = false
        ),
        onLoading = {
            // Only the first page shows the full loading state
            if (action.page == 0)
                emit(RecipeSearchState.Loading)
            else emit(RecipeSearchState.Idle)
        },
        onSuccess = { recipeSearchData ->
            if (recipeSearchData.isEmpty() && action.page == 0)
                emit(RecipeSearchState.Cancelled)
            else
                emit(RecipeSearchState.RecipeResult(recipeSearchData.map { recipeData ->
                    RecipeMappers.toSimplifiedRecipeItem(recipeData)
                }))
        },
        onError = { message ->
            emit(RecipeSearchState.Failure(context.getString(R.string.error_search), action))
        },
    ).asLiveData()
}
