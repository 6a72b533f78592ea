/*
 * Drives a search and home screen. It exposes two paged product lists and their load states, and
 * pushes most other results as SearchState values into the single events stream. Each public call
 * launches in viewModelScope and sends repository or fetcher results through private success and
 * error handlers. Adding to the cart stores the items and a retry flag when the session is
 * missing, so checkRetryAddToCart can repeat the add after login. getLastOrder hands the latest
 * order to getLastOrderDetails, which loads the purchase and builds a tracking timeline for it.
 */
package app.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import app.base.BaseViewModel
import app.account2.AccountDomain
import app.banner2.BannerDataSource
import app.core.AddressRepository
import app.core.OrderRepository
import app.fetch.OrderFetcher
import app.fetch.PurchaseFetcher
import app.livedata.SingleLiveEvent
import app.search.datasource.SearchDataSource
import app.search.datasource.SearchDataSourceFactory
import app.model2.Command as Failure
import app.mapper.toLastOrderProduct
import highlight.HighlightDataSource
import highlight.HighlightDataSourceFactory
import search.repository.SearchRepository
import search.repository.SearchState
import tracking.TrackingItem
import app.state.LoadState
import app.common.SharedPrefs

import com.ellaria.easypay.features.cart.model.OrderItem
import com.ellaria.easypay.features.cart.model.OrderItems
import com.ellaria.easypay.features.search.model.LastOrderItem
import com.ellaria.easypay.features.search.model.Occasions
import com.ellaria.easypay.features.search.model.Products
import com.ellaria.easypay.features.search.model.SwCategories
import com.ellaria.mercadocarne.core.models.responses.Order
import com.ellaria.mercadocarne.core.models.responses.Status
import com.ellaria.mercadocarne.core.service.network.exceptions.ExpiredSessionException
import com.ellaria.mercadocarne.core.service.network.exceptions.UnauthorizedException

import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class SearchViewModel(
    val searchRepository: SearchRepository,
    val sharedPref: SharedPrefs,
    val order: OrderRepository,
    val editor: AddressRepository,
    val accountDomain: AccountDomain,
    private val getOrderById: PurchaseFetcher,
    private val getOrderToRepeatUseCase: OrderFetcher,
    private val bannerData: BannerDataSource
) : BaseViewModel() {

    // Set when adding to the cart failed because the session was gone; retried after login
    private var retryPending = false
    /**
     * Items from the last add that failed with a session error. They are kept only while
     * retryPending is set, and both are cleared on success or after a retry.
     */
    private var pendingItems: OrderItems? = null
    /**
     * Written with value from coroutines on viewModelScope's main dispatcher, and with postValue
     * in other places.
     */
    internal val events = SingleLiveEvent<SearchState>()
    /**
     * Declared before products and primaryItems because properties initialize in order, and both
     * of those read this factory at construction.
     */
    private val productsDataSource: SearchDataSourceFactory =
        SearchDataSourceFactory(searchRepository, scope = viewModelScope)

    private val highlightsFactory: HighlightDataSourceFactory =
        HighlightDataSourceFactory(searchRepository, scope = viewModelScope, sharedPreference = sharedPref)

    val products: LiveData<PagedList<Products>> =
        LivePagedListBuilder(productsDataSource, createProductsConfig()).build()

    val highlights: LiveData<PagedList<Products>> =
        LivePagedListBuilder(highlightsFactory, createHighlightsConfig()).build()

    /**
     * Follows the stateData of whichever SearchDataSource the factory last created, so a new
     * source replaces the observed state.
     */
    val primaryItems: LiveData<LoadState> =
        productsDataSource.sourceLiveData.switchMap(::highlightsLiveData)

    /**
     * Switches to the state of each new HighlightDataSource, for example after
     * invalidateHighlights.
     */
    val secondaryItems: LiveData<LoadState> =
        highlightsFactory.sourceLiveData.switchMap(::productsLiveData)

    /**
     * Starts three requests concurrently. Idle is emitted first, and Empty is emitted when the
     * fast-items request begins.
     */
    fun getAllSearchItems() = viewModelScope.launch {
        events.value = SearchState.Idle

        val occasion = async {
            searchRepository.getOccasions()
        }
        val categories = async {
            searchRepository.getCategories2()
        }
        val fastPurchases = async {
            events.value = SearchState.Empty
            searchRepository.getFastItems2()
        }

        // Results are awaited in a fixed order, so events always arrive as occasions, categories,
        // then suggestions, whichever request finishes first. Any failure becomes NoResults.
        occasion.await().fold(::handleError, ::occasionSuccess)
        categories.await().fold(::handleError, ::categoriesSuccess)
        fastPurchases.await().fold(::handleError, ::fastSuccess)
    }

    private fun occasionSuccess(occasions: List<Occasions>) {
        events.value = SearchState.OccasionsLoaded(occasions)
    }

    private fun categoriesSuccess(categories: List<SwCategories>) {
        events.value = SearchState.CategoriesLoaded(categories)
    }

    private fun fastSuccess(categories: List<SwCategories>) {
        events.value = SearchState.SuggestionsLoaded(categories)
    }

    /**
     * Replays the stored add only when the user is logged in and items are pending. Otherwise
     * nothing happens.
     */
    fun checkRetryAddToCart() {
        viewModelScope.launch {
            if (accountDomain.isLoggedIn() && retryPending && pendingItems != null) {
                addItemToCart(pendingItems!!)
                retryPending = false
                pendingItems = null
            }
        }
    }

    fun addItemToCart(item: OrderItems) {
        viewModelScope.launch {
            executeWithErrorHandler(
                {
                    // Only the first entry is sent, with sc defaulting to 0. For an OrderItems
                    // with three entries, entries 1 and 2 are ignored, and an empty list makes [0]
                    // throw.
                    val orderItem = item.orderItems[0].run {
                        order.getOrderItem(id.toString(), sc ?: 0, quantity)
                    }
                    onOrderItemAdded(orderItem)
                },
                {
                    // Session errors emit Login and keep the items for checkRetryAddToCart. Any
                    // other error reports every entry's id as failed.
                    when (it) {
                        is UnauthorizedException, is ExpiredSessionException -> {
                            events.postValue(SearchState.Login(it))
                            this@SearchViewModel.pendingItems = item
                            retryPending = true
                        }
                        else -> onOrderItemsAdded(item)
                    }
                }
            )
        }
    }

    /**
     * Logged-out users get no event. A null last order also emits nothing, and a failure emits
     * Offline.
     */
    fun getLastOrder() {
        viewModelScope.launch {
            if (accountDomain.isLoggedIn()) {
                executeWithErrorHandler({
                    order.getLastOrderItem()?.run(::getLastOrderDetails)
                }, {
                    events.postValue(SearchState.Offline)
                })
            }
        }
    }

    /**
     * A missing user or a thrown error emits Cleared. A failed Result from fetchOrder turns into
     * null through getOrNull, so it emits nothing.
     */
    fun buyAgain(lastOrderId: String) {
        viewModelScope.launch {
            val user = accountDomain.getUser()
            if (user != null) {
                executeWithErrorHandler({
                    getOrderToRepeatUseCase.fetchOrder(lastOrderId).getOrNull()?.run(::onOrderLoaded)
                }, {
                    showEmptyResult()
                })
            } else {
                showEmptyResult()
            }
        }
    }

    /**
     * Loading is posted first. If the user is logged out, has no stored zip code or has no user
     * record, Loading stays the last event.
     */
    fun getPreferredCollections() {
        viewModelScope.launch {
            events.postValue(SearchState.Loading)
            if (accountDomain.isLoggedIn() && !sharedPref.getZipCode().isNullOrEmpty()) {
                accountDomain.getUser()?.let {

                    executeWithErrorHandler({
                        val preferences = editor.searchSuggestions(it.email.orEmpty(), sharedPref.getZipCode().orEmpty())
                        events.postValue(SearchState.PreferencesLoaded(preferences))
                    }, {
                        events.postValue(SearchState.Hidden)
                    })
                }
            }
        }
    }


    fun getTopBanners() {
        viewModelScope.launch {
            // Reads the LiveData's current value once instead of observing it. If no value is set
            // yet, null is posted.
            val banners = bannerData.getTopBanners().value
            events.postValue(banners?.let { SearchState.BannersLoaded(it) })
        }
    }

    private fun onOrderLoaded(orders: Order) {
        events.value = SearchState.AddOrderSuccess(orders.totalProducts)
    }

    /**
     * Clears the retry state so a later checkRetryAddToCart cannot repeat an add that already
     * succeeded.
     */
    private fun onOrderItemAdded(orderItem: OrderItem) {
        pendingItems = null
        retryPending = false
        events.value = SearchState.AddProductSuccess(orderItem.items.map { it.id }, orderItem.totalProducts)
    }

    private fun getLastOrderDetails(itemsInCart: LastOrderItem) {
        viewModelScope.launch {
            // A failed fetch gives null details, which leads to an empty timeline and an empty
            // status string. The canceled flag comes from the item's first status, and first()
            // throws if statuses is empty.
            val details = getOrderById.fetchPurchase(itemsInCart.id).getOrNull()
            val timeline = details?.tracking?.timeline ?: arrayListOf()
            val orderStatus = details?.tracking?.timeline?.lastOrNull()?.status ?: ""
            val tracking = buildTimeline(timeline, orderStatus, itemsInCart.statuses.first() == "canceled")
            val products = details?.products?.map { it.toLastOrderProduct() }

            // Without products from the purchase the item keeps its own
            events.postValue(
                SearchState.LastOrderLoaded(
                    products?.let { itemsInCart.copy(products = it, timeline = tracking) }
                        ?: itemsInCart.copy(timeline = tracking)
                )
            )
        }
    }

    private fun showEmptyResult() {
        events.value = SearchState.Cleared
    }

    /**
     * The failure's contents are ignored; every failure maps to the same NoResults state.
     */
    private fun handleError(it: Failure) {
        events.value = SearchState.NoResults
    }

    private fun onOrderItemsAdded(items: OrderItems) {
        events.value = SearchState.AddProductError(items.orderItems.map { "${it.id}" })
    }

    fun invalidateHighlights() {
        highlightsFactory.invalidateSource()
    }

    /**
     * Both lists load pages of 9 items with a first-load hint of 10 and no placeholders.
     */
    private fun createProductsConfig() = PagedList.Config.Builder()
        .setPageSize(9)
        .setEnablePlaceholders(false)
        .setInitialLoadSizeHint(10)
        .build()

    private fun createHighlightsConfig() = PagedList.Config.Builder()
        .setPageSize(9)
        .setEnablePlaceholders(false)
        .setInitialLoadSizeHint(10)
        .build()

    private fun productsLiveData(dataSource: HighlightDataSource) =
        dataSource.getState()

    private fun highlightsLiveData(dataSource: SearchDataSource) =
        dataSource.stateData


    /**
     * Marks entries before the current status as completed. With statuses [placed, shipped,
     * delivered] and orderStatus shipped, the index is 1: placed is completed and shipped is
     * current. If orderStatus is not found, the index is -1, so no entry is completed or current.
     * First and last are matched by status value, so any repeat of the first or last status is
     * flagged as well.
     */
    private fun buildTimeline(
        timeline: List<Status>,
        orderStatus: String,
        isCanceled: Boolean
    ) = ArrayList<TrackingItem>().apply {
        val currentStatusIndex = timeline.indexOfStatus(orderStatus)
        timeline.forEachIndexed { index, it ->
            add(
                TrackingItem(
                    info = it.description,
                    isFistItem = (it.status == timeline.first().status),
                    isLastItem = (it.status == timeline.last().status),
                    isCompleted = index < currentStatusIndex,
                    isCurrent = it.status == orderStatus,
                    isCanceled = isCanceled
                )
            )
        }
    }

    // Index of the first entry with the given status, or -1
    private fun List<Status>.indexOfStatus(status: String) =
        indexOfFirst { it.status == status }
}
