/*
 * Lists product search results for a query and zip code, with paged loading and buy buttons on
 * each row. The query comes from arguments or a later intent and is sent to ResultViewModel as
 * SearchAction, and renderState turns each Outcome into list, message, empty-view or cart updates.
 * The products list is shared with ProductAdapter, so every change to it is paired with an adapter
 * notification. Buy clicks dispatch BuyAction and remember the row index per SKU in
 * pendingPositions until AddedToCart or IdError clears that entry.
 */
package com.ellaria.mercadocarne.client.features.result

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import analytics.AnalyticsEvent
import analytics.EventAction
import app.analytics.AnalyticsTracker
import app.analytics3.EcommerceEvents
import app.base2.BaseActivityContract
import app.binding.ResultBinding
import app.intents.IntentHandler
import app.mapper.toCartItem
import app.mapper.toCartProduct
import app.product.results.AddedToCart
import app.product.results.IdError
import app.product.results.Idle
import app.product.results.MessageError
import app.product.results.Outcome
import app.product.results.ProductAdapter
import app.product.results.ProductListState
import app.product.results.ResultAction
import app.product.results.ResultViewModel
import app.product.results.openProductPage
import app.product.results.showUnavailableDialog
import app.ui.state.UiEvent
import org.koin.androidx.viewmodel.ext.android.getViewModel
import cart.CartProductItem
import base.BaseBindingFragment as BaseFragment
import ecommerce.EventProductList
import ecommerce.EventProductView
import org.koin.android.ext.android.getKoin
import ui.loading.LoadingAnimationView
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.core.view.InfiniteRecyclerView
import com.ellaria.mercadocarne.client.features.products.list.models.ProductItem
import com.ellaria.mercadocarne.components.buttons.action.ActionButton
import com.ellaria.mercadocarne.components.widgets.search.SwiftSearchView
import kotlin.math.max

class ResultFragment :
    BaseFragment<ResultBinding, ResultViewModel, Outcome>(),
    ProductAdapter.ProductAdapterListener, IntentHandler {

    private val searchViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getViewModel<ResultViewModel>()
    }

    private lateinit var query: String

    private lateinit var zipCode: String

    /**
     * Last position passed to onBuyClick, reused by onSearchLaunched when buy requests are sent
     * again.
     */
    private var position: Int = 0

    /**
     * The same list instance is handed to ProductAdapter, so it must only change together with a
     * matching notify call.
     */
    private val products = mutableListOf<ProductItem>()

    // Adapter positions of products whose buy request is in flight, keyed by SKU
    private val pendingPositions = mutableMapOf<String, Int>()

    private val analytics: EcommerceEvents by lazy {
        getKoin().get(EcommerceEvents::class, null, null)
    }

    override val viewModel get() = searchViewModel

    override fun setSearchQuery() {
        this.binding.ssvSearch.setQuery(this.query)
    }

    /**
     * Hides the buy button of every row still waiting on a buy request, then forgets all of them.
     */
    override fun onClearResults() {
        setHostLocked()
        pendingPositions.forEach { (_, position) ->
            stopBuyButtonLoading(position)
        }
        pendingPositions.clear()
    }

    override fun onSearchLaunched(intent: Intent, action: UiEvent) {
        setHostLocked()
        // Sends each pending SKU's buy request again, all with the single most recently stored
        // position.
        pendingPositions.keys.forEach { id ->
            onBuyClick(id, this@ResultFragment.position, add = true)
        }
    }

    override fun setupBinding(binding: ResultBinding) {
        setupSearchView(binding.ssvSearch)
        setupResultsList(binding.irvResults)
        AnalyticsTracker.dispatchEvent(
            AnalyticsEvent(
                name = "view_search_results",
                action = EventAction.VIEW,
                properties = mapOf(
                    "query" to query,
                    "zipCode" to zipCode
                )
            )
        )
    }

    override fun onProductClick(
        view: View,
        item: ProductItem
    ) {
        openProductPage(item)
    }

    override fun renderState(state: Outcome) {
        // The loading animation is shown only for Outcome.Loading and hidden for every other
        // state, and states not matched below are ignored.
        setLayoutAnimation(state is Outcome.Loading)
        when (state) {
            is Idle -> showEmptyResults()
            is ProductListState -> appendProducts(state.products)
            is MessageError -> showMessage(state.message ?: getString(R.string.error_generic))
            is AddedToCart -> onProductAdded(state.cartProductItem, state.id, state.totalItems)
            is IdError -> onProductAddFailed(state.id, state.message)
            else -> Unit
        }
    }

    private fun onProductAddFailed(
        id: String,
        message: String?
    ) {
        showMessage(message ?: getString(R.string.error_generic))
        // Only a SKU that was recorded by onBuyClick has a row to reset, and the entry is dropped
        // so a late result cannot touch it again.
        pendingPositions[id]?.let {
            stopBuyButtonLoading(it)
            pendingPositions.remove(id)
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        ResultBinding.inflate(LayoutInflater.from(context), container, false)

    override fun handleIntent(intent: Intent) {
        // Nothing happens unless the intent carries a "query" extra. If it does, page 0 of the new
        // search is requested, and the old rows are removed and the list's paging is reset.
        intent.extras?.getString("query")?.let { query ->
            this.query = query
            viewModel.dispatch(
                ResultAction.SearchAction(query, zipCode, page = 0)
            )
            clearProducts()
        }
    }

    override fun onBuyClick(
        id: String,
        position: Int,
        add: Boolean
    ) {
        this.position = position
        // The stored index is the SKU's row in products, not the position argument. For example,
        // with SKUs [A, B, C], clicking B stores B → 1.
        val index = products.indexOfFirst { it.sku == id }
        if (add) {
            if (index > -1) {
                pendingPositions[id] = index
            }
            viewModel.dispatch(
                ResultAction.BuyAction(id, position)
            )
        } else {
            // For an unavailable product, the row's button is hidden and the dialog is shown, and
            // nothing is dispatched.
            if (index > -1) {
                stopBuyButtonLoading(index)
            }
            showUnavailableDialog()
        }
    }

    override fun readArguments() {
        try {
            query = readArgument(QUERY)
            zipCode = readArgument(ZIP_CODE)
        } catch (e: Throwable) {
            // If either argument cannot be read, the fragment backs out instead of showing
            // results.
            activity?.onBackPressed()
        }
    }

    private fun clearProducts() {
        // The size is captured before clearing so the removal range covers the old rows. For
        // example, 20 rows become notifyItemRangeRemoved(0, 20).
        val count = products.size
        products.clear()
        binding.irvResults.adapter?.notifyItemRangeRemoved(0, count)
        binding.irvResults.reset()
    }

    private fun appendProducts(list: List<ProductItem>) {
        showEmptyState(false)
        // An empty page adds nothing and logs no list view, but it still hides the empty state and
        // ends loading.
        if (list.isNotEmpty()) {
            // With 10 items already shown, the new rows start at 10, the old
            // size.
            val positionStart = max(0, products.size)
            products.addAll(list)
            binding.irvResults.adapter?.notifyItemRangeInserted(positionStart, list.size)
            analytics.viewItemList(EventProductList(listItems = list.map { it.toCartProduct() }))
        }
        binding.irvResults.loading = false
    }

    private fun showEmptyResults() {
        showEmptyState(true)
    }

    private fun showEmptyState(show: Boolean) {
        binding.irvResults.visibility = if (show) View.GONE else View.VISIBLE
        binding.groupEmpty.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun setupResultsList(resultsRecycler: InfiniteRecyclerView) {
        resultsRecycler.adapter = ProductAdapter(products, this)
        resultsRecycler.setHasFixedSize(true)
        // The page number from the list is incremented before dispatch, so page 0 requests page 1.
        resultsRecycler.setOnLoadPage { page ->
            viewModel.dispatch(ResultAction.SearchAction(query, zipCode, page + 1))
        }
        resultsRecycler.setOnLoadingListener { isLoading ->
            binding.pbLoading.visibility = if (isLoading) View.VISIBLE else View.GONE
        }
    }

    private fun setupSearchView(searchView: SwiftSearchView) {
        searchView
            .setOnCancel {
                activity?.onBackPressed()
            }
    }

    private fun onProductAdded(cartProductItem: CartProductItem?, id: String, totalItems: Int) {
        // The row's buy-button animation plays once the add succeeds, and the pending entry is
        // removed.
        pendingPositions[id]?.let {
            startBuyButtonLoading(it)
            pendingPositions.remove(id)
        }
        cartProductItem?.let { product ->
            trackAddToCart(product)
        }
        (activity as? BaseActivityContract)?.updateCartBadge(totalItems)
    }

    private fun trackAddToCart(it: CartProductItem) {
        analytics.addToCart(
            EventProductView(
                currency = "BRL", value = it.price / 100.0,
                items = listOf(it.toCartItem())
            )
        )
    }

    private fun startBuyButtonLoading(index: Int) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, such as
        // one scrolled off screen, and then nothing is animated.
        binding.irvResults.findViewHolderForAdapterPosition(index)
            ?.itemView
            ?.findViewById<ActionButton>(R.id.ab_buy)?.playAnimation()
    }

    private fun stopBuyButtonLoading(index: Int) {
        binding.irvResults.findViewHolderForAdapterPosition(index)
            ?.itemView
            ?.findViewById<ActionButton>(R.id.ab_buy)?.hide()
    }

    private fun setLayoutAnimation(show: Boolean) {
        val view = binding.root
        if (show) {
            LoadingAnimationView.show(view)
        } else {
            LoadingAnimationView.hide(view)
        }
    }

    private fun setHostLocked() {
        (activity as? BaseActivityContract)?.setBottomBarVisible(true)
    }

    companion object {
        /**
         * Argument keys read by readArguments.
         */
        private const val QUERY = "query"

        private const val ZIP_CODE = "zipCode"

    }
}
