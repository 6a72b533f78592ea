package app.products.viewmodel

import androidx.lifecycle.asLiveData
import app.base2.BaseViewModel2
import com.ellaria.mercadocarne.client.features.products.list.models.ViewPreferenceType
import com.ellaria.mercadocarne.core.models.responses.OrderItem
import com.ellaria.mercadocarne.core.models.responses.Product
import bridanix.BridaNixDomain
import app.core.ext.emitResponse
import app.core.ext.transformData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.listing.Cancelled
import app.listing.Initial
import app.listing.ProductsSuccess
import listing.Result
import app.order.OrderService
import preferences.PreferencesDomain
import product2.ProductDomainApi
import app.products.query.ProductRequest
import app.mapper.toProductListItem
import user.UserDataSource

class ProductsViewModel(
    private val userDomain: UserDataSource,
    private val productsDomain: ProductDomainApi,
    private val bridaNixDomain: BridaNixDomain,
    private val orderDomain: OrderService,
    private val preferencesDomain: PreferencesDomain
) : BaseViewModel2<Result, ProductRequest>() {

    /**
     * Reset stores the LIST view and Refresh stores the GRID view; every branch returns a Flow
     * that is turned into LiveData here.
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
        is ProductRequest.Products2 ->
            loadProducts(action)
        is ProductRequest.Highlights2 ->
            loadHighlights(action)
        is ProductRequest.SubCategories ->
            loadSubCategories(action)
    }.asLiveData()

    private suspend fun buy(action: ProductRequest.Buy): Flow<Result> {
        val response = orderDomain.updateQuantity(
            action.id,
            action.policy,
            action.quantity
        )
        return response.emitResponse(onResult = BuyOrderEmitter(action), onError = BuyErrorHandler(this, action))
    }

    private suspend fun buyAll(action: ProductRequest.BuyAll): Flow<Result> {
        // All items go out under the first item's policy; an empty list falls back to policy 0.
        val policy = action.items.firstOrNull()?.policy ?: 0
        // Each SKU is added with quantity 1, whatever quantity the caller's item carried.
        val skuItems = action.items.map { OrderItem(sku = it.sku, quantity = 1,  policy = it.policy) }
        val response = orderDomain.addItemsToOrder(policy =  policy, itemsList =  skuItems)
        return response.emitResponse(
            onSuccess = BuyAllStartEmitter(),
            onResult = BuyAllResultEmitter(),
            onError = BuyAllErrorHandler(this, action)
        )
    }

    private suspend fun loadHighlights(action: ProductRequest.Highlights2): Flow<Result> {
        val response = userDomain.getZipCode()
        return response.emitResponse(
            onSuccess = HighlightsStartEmitter(),
            onResult = HighlightsSuspendLambda(this, action),
            onError = HighlightsErrorLambda(this, action)
        )
    }

    private suspend fun loadOccasions(city: String, zip: String, page: Int, limit: Int) =
        productsDomain.productsByOccasion(city, zip, page, limit).transformData(OccasionsMapLambda(this))

    private suspend fun loadCategories(city: String, zip: String, page: Int, limit: Int): Result {
        // A failed lookup does not surface as an error: it yields an empty success with total 0.0.
        val response = productsDomain.productsByCategory(city, zip, "", page, limit)
        return if (response.isSuccess) {
            toProductsState(response.getOrThrow())
        } else ProductsSuccess(emptyList(), 0.0)
    }

    /**
     * Products priced at zero or below are dropped before the total is summed. Each item gets
     * quantity 1, and a null sellingPrice adds 0.0.
     */
    private fun toProductsState(products: List<Product>) =
        products
            .filter { it.price > 0 }
            .let { list ->
                ProductsSuccess(list.map { it.toProductListItem().copy(quantity = 1) }, list.sumOf { it.sellingPrice ?: 0.0 })
            }

    private  suspend fun loadProducts(action: ProductRequest.Products2): Flow<Result> {
        // inclusive index range of the requested page
        val from = action.limit * action.page
        // With limit 20 and page 2, from is 40 and to is 59. With limit 0, to ends up one below
        // from.
        val to = from + action.limit - 1
        val response = userDomain.getZipCode()
        return response.emitResponse(
            onSuccess = ProductsLoadStateLambda(action),
            onResult = ProductsLoadLambda(action, this, from, to),
            onError = ProductsErrorLambda(this, action)
        )
    }

    /**
     * Only page 0 queries the service; any later page gets an empty success with total 0.0.
     */
    private suspend fun loadRecommended(city: String, zip: String, page: Int) =
        if (page == 0) bridaNixDomain.recommended(city, zip)     .transformData(RecommendedMapLambda(this))
        else ProductsSuccess(emptyList(), 0.0)

    /**
     * Same page-0 rule as loadRecommended.
     */
    private suspend fun loadSimilar(city: String, zip: String, page: Int) =
        if (page == 0) bridaNixDomain.similar(city, zip)
            .transformData(SimilarMapLambda(this))
        else ProductsSuccess(emptyList(), 0.0)

    /**
     * Same source as loadOccasions; only the mapper applied to the result differs.
     */
    private suspend fun loadSuggestions(city: String, zip: String, page: Int, limit: Int) =
        productsDomain.productsByOccasion(city, zip, page, limit)
            .transformData(SuggestionsFilter(this))

    private suspend fun loadSubCategories(action: ProductRequest.SubCategories): Flow<Result> {
        val response = productsDomain.categories()
        return response.emitResponse(onResult = SubCategoriesEmitter(action), onError = SubCategoriesErrorHandler(this, action))
    }

    private suspend fun preferences(): Flow<Result> {
        val response = preferencesDomain.getPreferences()
        return response.emitResponse(onResult = PreferencesEmitter(), onError = PreferencesErrorHandler())
    }

    private suspend fun saveVisualizationPreference(preference: ViewPreferenceType): Flow<Result> = flow {
        // The enum ordinal is what gets stored, so reordering ViewPreferenceType changes what
        // saved values mean.
        preferencesDomain.saveVisualization(preference.ordinal)
        when (preference) {
            // Only GRID emits Initial; every other preference emits Cancelled.
            ViewPreferenceType.GRID -> emit(Initial)
            else -> emit(Cancelled)
        }
    }
}
