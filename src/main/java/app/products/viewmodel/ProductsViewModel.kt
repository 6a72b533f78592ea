package app.products.viewmodel

import androidx.lifecycle.ViewModel
import app.listing.AllItemsSuccess
import app.listing.HighlightsLoaded
import app.listing.IdFailure
import app.listing.PreferenceDialogShown
import app.listing.PreferenceDialogSuppressed
import app.listing.QuantitySuccess
import app.listing.Result
import app.listing.Suggestions
import app.mapper.toProductListItem
import app.products.query.ProductRequest
import com.ellaria.mercadocarne.core.models.responses.Order
import com.ellaria.mercadocarne.core.models.responses.Product
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transform

/**
 * Turns the product use cases into [Result] streams for the product list screen.
 */
class ProductsViewModel(
    getHighlights: GetHighlights,
    buy: Buy,
    getSuggestions: GetSuggestions,
    getPreferences: GetPreferences,
) : ViewModel() {

    /**
     * Each emission wraps a response. Only a success becomes HighlightsLoaded, so a failed
     * response emits nothing after Loading.
     */
    private val highlightsProvider = getHighlights
    /**
     * Serves both single and buy-all requests; each result reports the order's totalProducts.
     */
    private val buyProvider = buy
    private val suggestionsProvider: GetSuggestions = getSuggestions
    /**
     * Emits an Int where only 1 suppresses the dialog; any other value, or an error, shows it.
     */
    private val preferencesProvider = getPreferences

    /**
     * Emits whether the preferences dialog is suppressed (stored value 1) or shown; errors show it.
     */
    fun preferences(): Flow<Result> = preferencesProvider()
        .transform<Int, Result> { preference ->
            if (preference == 1) emit(PreferenceDialogSuppressed) else emit(PreferenceDialogShown)
        }
        .catch { emit(PreferenceDialogShown) }

    /**
     * Buys a single product and reports the order's product total.
     */
    fun buy(request: ProductRequest.Buy): Flow<Result> = buyProvider(request)
        .transform<Order, Result> { order -> emit(QuantitySuccess(request.id, request.quantity, order.totalProducts)) }
        .catch { error -> handleError(error, request) { emit(IdFailure("", "")) } }

    /**
     * Buys all products, emitting [Result.Loading] first.
     */
    fun buyAll(request: ProductRequest.BuyAll): Flow<Result> = buyProvider(request)
        .transform<Order, Result> { order -> emit(AllItemsSuccess(order.totalProducts)) }
        .onStart { emit(Result.Loading) }
        .catch { error -> handleError(error, request) { emit(IdFailure("", "")) } }

    /**
     * Loads the featured products, emitting [Result.Loading] first.
     */
    fun loadHighlights(): Flow<Result> = highlightsProvider()
        .transform<_, Result> { response ->
            response.onSuccess { products -> emit(HighlightsLoaded(products.map { it.toProductListItem() })) }
        }
        .onStart { emit(Result.Loading) }

    /**
     * Loads suggestions, keeping only products with a positive price.
     */
    fun loadSuggestions(): Flow<Suggestions> = suggestionsProvider()
        .map { products -> toSuggestions(products.filter { it.price > 0.0 }) }

    /**
     * Maps every given product; filtering by price happens in the caller, and an empty list gives
     * empty Suggestions.
     */
    private fun toSuggestions(products: List<Product>): Suggestions =
        Suggestions(products.map { it.toProductListItem() })

    /**
     * Passes the error's message to onError, or an empty string when the throwable carries no
     * message.
     */
    private suspend fun handleError(error: Throwable, request: ProductRequest, onError: suspend (String) -> Unit) {
        onError(error.message.orEmpty())
    }
}
