/*
 * Turns each product-list request into a cold Flow of screen results, which handle exposes as
 * LiveData. Most loaders read a response from a user, product, order or preferences service and
 * split it through emitResponse into loading, success and error branches. Several steps go through
 * small callable helper objects, and internal resume functions let those helpers call back into
 * this view model. Errors go through the base class handleError, each with its own fallback
 * emission.
 */
package app.products.viewmodel

import androidx.lifecycle.asLiveData
import app.base2.BaseViewModel2
import app.core.ext.emitResponse
import app.core.ext.transformData
import app.listing.AllItemsSuccess
import app.listing.Cancelled
import app.listing.HighlightsLoaded
import app.listing.IdFailure
import app.listing.Initial
import app.listing.PreferenceDialogShown
import app.listing.PreferenceDialogSuppressed
import app.listing.ProductsSuccess
import app.listing.QuantitySuccess
import app.listing.Result
import app.listing.RetryFailure
import app.listing.SubCategoriesLoaded
import app.mapper.toProductListItem
import app.order.OrderService
import app.products.query.ProductRequest
import bridanix.BridaNixDomain
import com.ellaria.mercadocarne.client.features.categories.main.model.CategoryItem
import com.ellaria.mercadocarne.client.features.products.list.models.ViewPreferenceType
import com.ellaria.mercadocarne.core.models.responses.Category
import com.ellaria.mercadocarne.core.models.responses.Order
import com.ellaria.mercadocarne.core.models.responses.OrderItem
import com.ellaria.mercadocarne.core.models.responses.Product
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import preferences.PreferencesDomain
import product2.ProductDomainApi
import user.UserDataSource

/**
 * Turns the product use cases into [Result] streams for the product list screen.
 */
class ProductsViewModel(
    private val userDomain: UserDataSource,
    internal val productsDomain: ProductDomainApi,
    private val bridaNixDomain: BridaNixDomain,
    private val orderDomain: OrderService,
    private val preferencesDomain: PreferencesDomain
) : BaseViewModel2<Result, ProductRequest>() {

    /**
     * Each request gets a new flow, and asLiveData runs it only while the LiveData has an active
     * observer. Reset stores the LIST layout and Refresh stores the GRID layout; both then emit a
     * result rather than reloading.
     */
    override suspend fun handle(action: ProductRequest) = when (action) {
        is ProductRequest.Init ->
            preferences()
        is ProductRequest.Reset ->
            saveVisualizationPreference(preference = ViewPreferenceType.LIST)
        is ProductRequest.Refresh ->
            saveVisualizationPreference(preference = ViewPreferenceType.GRID)
        is ProductRequest.Buy ->
            buy(action)
        is ProductRequest.BuyAll ->
            buyAll(action)
        is ProductRequest.Products ->
            loadProducts(action)
        is ProductRequest.Highlights ->
            loadHighlights(action)
        is ProductRequest.SubCategories ->
            loadSubCategories(action)
    }.asLiveData()

    /**
     * Emits whether the preferences dialog is suppressed (stored value 1) or shown; errors show it.
     */
    private suspend fun preferences(): Flow<Result> = preferencesDomain.getPreferences().emitResponse(
        onSuccess = { preference -> if (preference == 1) emit(PreferenceDialogSuppressed) else emit(PreferenceDialogShown) },
        onError = { emit(PreferenceDialogShown) }
    )

    /**
     * Buys a single product and reports the order's product total.
     */
    private suspend fun buy(action: ProductRequest.Buy): Flow<Result> {
        // The id, policy and quantity are passed in that order; QuantitySuccess echoes the id and
        // quantity back with the total the server reports.
        val response = orderDomain.updateQuantity(
            action.id,
            action.policy,
            action.quantity
        )
        return response.emitResponse(
            onSuccess = { order: Order -> emit(QuantitySuccess(action.id, action.quantity, order.totalProducts)) },
            onError = { error -> handleError(error, action) { emit(IdFailure("", "")) } }
        )
    }

    /**
     * Buys all products, emitting [Result.Loading] first.
     */
    private suspend fun buyAll(action: ProductRequest.BuyAll): Flow<Result> {
        // The whole order uses the first item's policy, or 0 for an empty list, while each line
        // keeps its own policy in sc. For items with policies 3 and 5, the order gets 3 and the
        // lines keep 3 and 5.
        val policy = action.items.firstOrNull()?.policy ?: 0
        // Every SKU is added with quantity 1, whatever quantity the screen showed.
        val skuItems = action.items.map { OrderItem(id = it.sku, quantity = 1, sc = it.policy) }
        val response = orderDomain.addItemsToOrder(policy =  policy, itemsList =  skuItems)
        return response.emitResponse(
            onLoading = { emit(Result.Loading) },
            onSuccess = { order: Order -> emit(AllItemsSuccess(order.totalProducts)) },
            onError = { error -> handleError(error, action) { emit(IdFailure("", "")) } }
        )
    }

    /**
     * Loads the featured products, emitting [Result.Loading] first. Only a success becomes
     * HighlightsLoaded, so a failed response emits nothing after Loading.
     */
    private suspend fun loadHighlights(action: ProductRequest.Highlights): Flow<Result> {
        // Highlights need the stored zip code, so that lookup is the response whose states drive
        // this flow.
        val response = userDomain.getZipCode()
        return response.emitResponse(
            onLoading = { emit(Result.Loading) },
            onSuccess = HighlightsSuspendLambda(this, action)::invoke,
            onError = HighlightsErrorLambda(this, action)::invoke
        )
    }

    /**
     * Occasion products are mapped by the OccasionsMapLambda helper, not by toProductsState.
     */
    internal suspend fun resumeLoadOccasions(city: String, zip: String, page: Int, limit: Int) =
        productsDomain.productsByOccasion(city, zip, page, limit).transformData(OccasionsMapLambda(this)::invoke)

    internal suspend fun resumeLoadCategories(city: String, zip: String, page: Int, limit: Int): Result {
        // On failure this returns an empty ProductsSuccess with a 0.0 total, so callers see a
        // failed lookup the same way as a category with no products.
        val response = productsDomain.productsByCategory(city, zip, "", page, limit)
        return if (response.isSuccess) {
            toProductsState(response.getOrThrow())
        } else ProductsSuccess(emptyList(), 0.0)
    }

    /**
     * Keeps only products with price above 0, sets every item's quantity to 1, and sums
     * sellingPrice with null counted as 0. Prices 10, 0 and 5 with selling prices 9, 8 and null
     * keep two items and total 9.0. The filter uses price, but the total uses sellingPrice.
     */
    internal fun toProductsState(products: List<Product>) =
        products
            .filter { it.price > 0 }
            .let { list ->
                ProductsSuccess(list.map { it.toProductListItem().copy(quantity = 1) }, list.sumOf { it.sellingPrice ?: 0.0 })
            }

    private  suspend fun loadProducts(action: ProductRequest.Products): Flow<Result> {
        // inclusive index range of the requested page
        val from = action.limit * action.page
        // With limit 20 and page 2, from is 40 and to is 59.
        val to = from + action.limit - 1
        val response = userDomain.getZipCode()
        return response.emitResponse(
            onLoading = ProductsLoadStateLambda(action)::invoke,
            onSuccess = ProductsLoadLambda(action, this, from, to)::invoke,
            onError = ProductsErrorLambda(this, action)::invoke
        )
    }

    /**
     * Only page 0 queries the recommendation service. Later pages get an empty success, so paging
     * does not repeat recommendations.
     */
    internal suspend fun resumeLoadRecommended(city: String, zip: String, page: Int) =
        if (page == 0) bridaNixDomain.recommended(city, zip)     .transformData(RecommendedMapLambda(this)::invoke)
        else ProductsSuccess(emptyList(), 0.0)

    /**
     * Same page-0-only rule as resumeLoadRecommended.
     */
    internal suspend fun resumeLoadSimilar(city: String, zip: String, page: Int) =
        if (page == 0) bridaNixDomain.similar(city, zip)
            .transformData(SimilarMapLambda(this)::invoke)
        else ProductsSuccess(emptyList(), 0.0)

    /**
     * Same source as loadOccasions, keeping only products with a positive price.
     */
    internal suspend fun resumeLoadSuggestions(city: String, zip: String, page: Int, limit: Int) =
        productsDomain.productsByOccasion(city, zip, page, limit)
            .transformData(::toProductsState)

    private suspend fun loadSubCategories(action: ProductRequest.SubCategories): Flow<Result> {
        val response = productsDomain.categories()
        return response.emitResponse(
            onSuccess = LoadSubCategoriesCollector(action)::create,
            onError = LoadSubCategoriesErrorHandler(action)::create
        )
    }

    /**
     * The save runs each time the flow is collected, not when this function is called. It stores
     * the enum ordinal, so reordering ViewPreferenceType changes what stored values mean.
     */
    private suspend fun saveVisualizationPreference(preference: ViewPreferenceType): Flow<Result> = flow {
        preferencesDomain.saveVisualization(preference.ordinal)
        // GRID emits Initial and every other layout emits Cancelled.
        when (preference) {
            ViewPreferenceType.GRID -> emit(Initial)
            else -> emit(Cancelled)
        }
    }

    /**
     * Wraps handleError behind an internal function so the helper classes can call it with a plain
     * message callback.
     */
    internal suspend fun resumeHandleError(error: Throwable, request: ProductRequest, onError: suspend (String) -> Unit) {
        handleError(error, request) { message -> onError(message) }
    }

    /**
     * An inner class, so it can reach resumeHandleError on the enclosing view model. RetryFailure
     * carries the original request so that request can be sent again.
     */
    inner class LoadSubCategoriesErrorHandler(
        private val subCategories: ProductRequest.SubCategories,
    ) {
        suspend fun create(collector: FlowCollector<Result>, cause: Throwable): Any? {
            return resumeHandleError(cause, subCategories) { message ->
                collector.emit(RetryFailure(message, subCategories))
            }
        }
    }

    /**
     * A nested rather than inner class: it needs only the request, with no access to the view
     * model.
     */
    class LoadSubCategoriesCollector(private val subCategories: ProductRequest.SubCategories) {

        /**
         * associateBy keeps the last category for a repeated id, so duplicate ids resolve to the
         * later entry.
         */
        suspend fun create(collector: FlowCollector<Result>, categories: List<Category>) {
            // An unknown category id yields an empty sub-category list
            val subCategoryItems =
                categories.map { CategoryItem.from(it) }
                    .associateBy { it.id }[subCategories.id]
                    ?.subCategories ?: emptyList()
            collector.emit(SubCategoriesLoaded(subCategoryItems))
        }

    }
}
