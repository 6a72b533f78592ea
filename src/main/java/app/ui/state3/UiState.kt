package app.ui.state3

import app.base2.UiError
import com.ellaria.mercadocarne.client.features.menu.models.BannerItem
import com.ellaria.mercadocarne.client.features.recipes.main.model.RecipeItem

sealed class UiState : UiError() {

    /**
     * Loading and Error are singletons, so `when` checks match them by identity; only Success carries
     * a payload.
     */
    sealed class BannerState : UiState() {
        object Loading : BannerState()
        data class Success(val banners: List<BannerItem>) : BannerState()
        object Error : BannerState()
    }

    sealed class RecipeDetailState : UiState() {
        object Loading : RecipeDetailState()
        data class Details(val recipe: RecipeItem) : RecipeDetailState()
        object Error : RecipeDetailState()
        object Empty : RecipeDetailState()
    }
}
