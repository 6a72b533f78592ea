package app.menu

import app.domain.RecipeDomain
import app.banner2.BannerProvider
import app.base2.BaseViewModel
import app.core.ext.emitResponse
import app.mapper.toBannerItem
import app.mapper.toFallbackRecipeItem
import app.recipes.nav.RecipesRoute
import app.ui.state3.UiState
import kotlinx.coroutines.flow.Flow

/**
 * Turns each RecipesRoute action into a Flow of UiState, reading banners from the BannerProvider
 * and recipe details from RecipeDomain.
 */
class MenuViewModel(private val recipeDomain: RecipeDomain, private val bannerDomain: BannerProvider) :
    BaseViewModel<UiState, RecipesRoute>() {
      /**
       * Hands the banner response to emitResponse, whose loading, success and error handlers emit
       * the matching BannerState; on success each banner is mapped with toBannerItem.
       */
      private suspend fun getBanners(): Flow<UiState> {
          val bannerResponse = bannerDomain.getBanners()
          return emitResponse(
            bannerResponse,
            onLoading = { emit(UiState.BannerState.Loading) },
            onSuccess = {
                emit(UiState.BannerState.Success(it.map { bannerItem -> bannerItem.toBannerItem() }))
            },
            onError = { emit(UiState.BannerState.Error) })

      }

    /**
     * Same pattern for one recipe: the response for this id becomes a RecipeDetailState, its
     * success payload mapped through toFallbackRecipeItem.
     */
    private suspend fun recipeDetails(id: String): Flow<UiState> {
        val bannerResponse = recipeDomain.getRecipeDetails(id)
        return emitResponse(
            bannerResponse,
            onLoading = { emit(UiState.RecipeDetailState.Loading) },
            onSuccess = {
                emit(UiState.RecipeDetailState.Details(it.toFallbackRecipeItem()))
            },
            onError = { emit(UiState.RecipeDetailState.Error) })

    }

    /**
     * Chooses the loader by route type: RecipesDetails passes its id to recipeDetails, while
     * RecipesList loads banners.
     */
    override suspend fun loadState(action: RecipesRoute): Flow<UiState> =
          when (action){
              is RecipesRoute.RecipesDetails -> recipeDetails(action.id)
              is RecipesRoute.RecipesList -> getBanners()
          }
}
