/*
 * Defines the states a search screen can be in, from loading and empty conditions to loaded
 * content and the outcome of adding orders or products.
 */
package search.repository

import com.ellaria.easypay.features.search.model.LastOrderItem
import com.ellaria.easypay.features.search.model.Occasions
import com.ellaria.easypay.features.search.model.SwCategories
import com.ellaria.mercadocarne.core.models.responses.TopBanner
import app.home.CollectionItem

sealed class SearchState() {

    object Cleared : SearchState()
    object Empty : SearchState()
    object Offline : SearchState()
    object Hidden : SearchState()
    object NoResults : SearchState()
    object Idle : SearchState()
    object Loading : SearchState()
    /**
     * Loaded variants hold their list in a plain class, so two instances with equal lists are not
     * equal, unlike the data-class results below.
     */
    class OccasionsLoaded(val occasions: List<Occasions>) : SearchState()
    class CategoriesLoaded(val categories: List<SwCategories>) : SearchState()
    class SuggestionsLoaded(val suggestions: List<SwCategories>) : SearchState()
     class LastOrderLoaded(val lastOrderItem: LastOrderItem) : SearchState()
     class BannersLoaded(val banners: List<TopBanner>) : SearchState()
     class PreferencesLoaded(val preferences: List<CollectionItem>) : SearchState()
    /**
     * Only these results compare by value, so repeating the same totals yields an equal state.
     */
    data class AddOrderSuccess(val totalItems: Int) : SearchState()
    data class AddProductSuccess(val productIds: List<String>, val totalItems: Int) : SearchState()
    data class AddProductError(val productIds: List<String>) : SearchState()
    data class Login(val error: Throwable) : SearchState()
}
