/*
 * Shows a paginated product list for one list type and id, sending ProductRequest messages to
 * ProductsViewModel and rendering each Result it emits into a RecyclerView built on the items
 * list. setupViews reads the arguments that fix the list type, id and title. setupViews2 clears
 * the list and starts loading: category lists load highlights first, and every type then loads
 * page 0. Render handlers change items and then send the matching adapter notifications for the
 * changed positions. holderMap keeps the view holder of each product acted on, so later quantity
 * results, errors and finished requests can pause or resume that card.
 */
package com.ellaria.mercadocarne.client.features.products.list.ui

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import app.base2.BaseActivityContract
import app.base2.BaseViewModelFragment
import app.base2.UiError
import app.core.ext.dpToPx
import app.core.ext.formatCurrency
import app.core.ext.parseCurrency
import app.listing.ActionFailure
import app.listing.AllItemsSuccess
import app.listing.Cancelled
import app.listing.HighlightsLoaded
import app.listing.IdFailure
import app.listing.Initial
import app.listing.ProductViewHolder
import app.listing.ProductsSuccess
import app.listing.QuantitySuccess
import app.listing.Result
import app.listing.SpanSizeLookup
import app.listing.SubCategoriesLoaded
import app.listing.SubCategoryViewHolder
import app.listing.ProductRemoved
import app.listing.PreferenceDialogShown
import app.listing.PreferenceDialogSuppressed
import app.mapper.toCartProduct
import app.mapper.toCartRequest
import app.analytics.AnalyticsTracker
import app.analytics3.EcommerceEvents
import app.products.query.ProductListType
import app.products.query.ProductRequest
import app.products.viewmodel.ProductsViewModel
import analytics.AnalyticsEvent
import analytics.EventAction
import ecommerce.EventProductList
import deeplink.DeepLinkFactory
import product.CardLayout
import ui.loading.LoadingAnimationView
import com.google.android.material.snackbar.Snackbar
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.core.view.InfiniteRecyclerView
import com.ellaria.mercadocarne.client.features.categories.main.model.SubCategoryItem
import com.ellaria.mercadocarne.client.features.products.list.models.ListItem
import com.ellaria.mercadocarne.client.features.products.list.models.ProductItem
import com.ellaria.mercadocarne.client.features.products.list.models.ProductSubCategoryItem
import com.ellaria.mercadocarne.client.features.products.list.models.SectionItem
import com.ellaria.mercadocarne.client.features.products.list.models.VisualizationMode
import com.ellaria.mercadocarne.client.features.zipCode.ZipCodeActivity
import org.koin.android.ext.android.inject
import java.util.Locale

/**
 * Acts as both listeners handed to ProductsAdapter, so card actions, card taps and sub-category
 * selections all come back to this fragment.
 */
class ProductsFragment :
        BaseViewModelFragment<ProductsViewModel, Result, ProductRequest>(),
        ProductViewHolder.ProductListener,
        SubCategoryViewHolder.SubCategoryListener {

        override fun getLayoutId() = R.layout.fragment_products

        /**
         * Set from the required "type" extra in setupViews; pageSize, cardLayout and every request
         * read it, so they must not run before setupViews.
         */
        private lateinit var listType: ProductListType
        private lateinit var categoryId: String
        /**
         * Null until setGridMode runs and always null for SUGGESTION lists; while null,
         * onPrepareOptionsMenu hides both view toggles.
         */
        private var visualizationMode: VisualizationMode? = null
        /**
         * Created in setupRecyclerView and, for lists other than SUGGESTION, installed as the
         * grid's span-size lookup; setGridMode switches its compact mode.
         */
        private var paginationHelper: SpanSizeLookup? = null

        private var title: String? = null
        /**
         * Handed to ProductsAdapter in setupRecyclerView; each change made to it below is followed
         * by an adapter notify call for the affected positions.
         */
        private val items = mutableListOf<ListItem>()

        /**
         * Keyed by the id passed to onProductAction; a new action on the same id replaces the
         * holder, and entries are not removed here.
         */
        private val holderMap = mutableMapOf<String, ProductViewHolder>()

        override fun setupViews() {
                // Uppercasing with Locale.ROOT makes "suggestion" map to SUGGESTION whatever the
                // device locale; a value with no matching constant makes valueOf throw
                // IllegalArgumentException.
                this.listType = ProductListType.valueOf(getRequiredExtra<String>("type").uppercase(Locale.ROOT))
                this.categoryId = getRequiredExtra("id")
                // Falls back to the generic products label when no title extra is given.
                this.title = getExtra<String>("title") ?: getString(R.string.menu_products)
        }

        override fun setupViews2() {
                // Clearing first means a reload after the zip code screen, or after loading ends
                // with no rows, starts from an empty list instead of appending duplicates.
                this.items.clear()
                this.view?.findViewById<InfiniteRecyclerView>(R.id.productsView)?.adapter?.notifyDataSetChanged()
                // Category lists request highlights first, and showHighlightedProducts then
                // requests page 0; other types request page 0 directly.
                if (this.listType == ProductListType.CATEGORY)
                        this.viewModel.dispatch(ProductRequest.Highlights(this.categoryId))
                else
                        this.viewModel.dispatch(ProductRequest.Products(this.listType, this.categoryId, 0, this.pageSize))
        }

        /**
         * GRID dispatches Refresh and any other mode dispatches Reset; visualizationMode is
         * assigned only in setGridMode, not here.
         */
        private fun applyVisualizationMode(mode: VisualizationMode) {
                when (mode) {
                        VisualizationMode.GRID -> this.viewModel.dispatch(ProductRequest.Refresh)
                        else -> this.viewModel.dispatch(ProductRequest.Reset)
                }
        }

        /**
         * Resumes every remembered card once a request ends, undoing the pauseCard from
         * onProductStateChanged.
         */
        override fun onRequestFinished() {
                super.onRequestFinished()
                this.holderMap.forEach { it.value.resumeCard() }
        }

        /**
         * Computed once, on first read, after listType is set: 40 rows per page for SUGGESTION, 20
         * for every other type.
         */
        private val pageSize: Int by lazy {
                if (this.listType == ProductListType.SUGGESTION) 40 else 20
        }

        /**
         * Recomputed on each read, but read only in setupRecyclerView, so the adapter keeps the
         * layout chosen at that moment.
         */
        private val cardLayout: CardLayout
                get() = when {
                        this.listType == ProductListType.SUGGESTION -> CardLayout.HORIZONTAL
                        this.visualizationMode == VisualizationMode.GRID -> CardLayout.SMALL
                        else -> CardLayout.BIG
                }

        /**
         * Builds the adapter before any rows arrive, and registers the launcher callbacks that
         * openZipCodeScreen relies on.
         */
        override fun setupObservers() {
                this.setToolbarTitle(this.title ?: "")
                this.setupRecyclerView()
                // Cancelling the zip code screen leaves this screen too.
                this.launcher.onCancel {
                        this.activity?.onBackPressed()
                }
                // A successful result reloads the list from scratch.
                this.launcher.onSuccess {
                        this.setupViews2()
                }
        }

        override fun onResume() {
                super.onResume()
                this.trackScreenView("Lista de produtos")
        }

        /**
         * Init is dispatched only once the view exists, so the states it leads to can find their
         * views.
         */
        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
                super.onViewCreated(view, savedInstanceState)
                this.viewModel.dispatch(ProductRequest.Init)
        }

        override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
                super.onCreateOptionsMenu(menu, inflater)
                inflater.inflate(R.menu.product_list, menu)
        }

        /**
         * Each handled item returns true to mark the event as consumed; other ids go to the
         * superclass.
         */
        override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
                android.R.id.home -> {
                        this.activity?.onBackPressed()
                        true
                }

                R.id.action_grid -> {
                        this.applyVisualizationMode(VisualizationMode.GRID)
                        true
                }

                R.id.action_list -> {
                        this.applyVisualizationMode(VisualizationMode.LIST)
                        true
                }

                else -> super.onOptionsItemSelected(item)
        }

        /**
         * Only the toggle for the mode not in use is shown: in GRID, action_list is visible and
         * action_grid hidden, and with a null mode both are hidden.
         */
        override fun onPrepareOptionsMenu(menu: Menu) {
                super.onPrepareOptionsMenu(menu)
                menu.findItem(R.id.action_list).isVisible =
                        this.visualizationMode != null && this.visualizationMode != VisualizationMode.LIST
                menu.findItem(R.id.action_grid).isVisible =
                        this.visualizationMode != null && this.visualizationMode != VisualizationMode.GRID
        }

        /**
         * The holder is stored before dispatching so the QuantitySuccess or IdFailure for this id
         * can find its card. An available product dispatches Buy with quantity 1, otherwise the
         * out-of-stock dialog opens; in both cases the matching item, looked up by sku, is then
         * tracked.
         */
        override fun onProductAction(holder: ProductViewHolder, id: String, policy: Int, isAvailable: Boolean) {
                this.holderMap[id] = holder
                if (isAvailable)
                        this.viewModel.dispatch(ProductRequest.Buy(id, policy, 1))
                else
                        this.showOutOfStockDialog(id)
                this.items.firstOrNull { it is ProductItem && it.sku == id }?.let { trackProductView(it as ProductItem) }
        }

        override fun onItemClick(view: View, item: ProductItem) {
                trackItemSelect(item)
                openProductDetail(item)
        }

        /**
         * Every state first hides the empty view and the loading footer, so only Idle leaves the
         * footer shown. Loading starts the overlay animation, and appendProducts and
         * resetListState stop it.
         */
        override fun renderState(state: Result) {
                view?.findViewById<FrameLayout>(R.id.emptyView)?.visibility = View.GONE
                setLoadingVisible(false)
                when (state) {
                        is Cancelled -> setGridMode(false)
                        is Initial -> setGridMode(true)
                        is Result.Loading -> toggleProductsTransition(true)
                        is Result.Idle -> setLoadingVisible(true)
                        is Result.Empty -> openZipCodeScreen()
                        is HighlightsLoaded -> showHighlightedProducts(state.products)
                        is ProductsSuccess -> appendProducts(state.products, state.total)
                        is ProductRemoved -> removeProduct(state.product)
                        is QuantitySuccess -> onProductStateChanged(state.id, state.totalItems)
                        is SubCategoriesLoaded -> showSubCategories(state.subCategories)
                        is AllItemsSuccess -> resetListState(state.totalItems)
                        is PreferenceDialogSuppressed -> setGridMode(true)
                        is PreferenceDialogShown -> setGridMode(false)
                }
        }

        /**
         * Both error kinds stop the overlay animation; ActionFailure shows a snackbar whose OK
         * leaves the screen, and IdFailure resumes the failing card before showing a plain
         * snackbar.
         */
        override fun onOtherState(state: UiError) {
                this.toggleProductsTransition(false)
                this.view?.findViewById<FrameLayout>(R.id.emptyView)?.visibility = View.GONE
                when (state) {
                        is ActionFailure -> showErrorSnackbar(state.message)
                        is IdFailure -> showSnackbarError(state.id, state.message)
                }
        }

        override fun onLoadingShown() {
                super.onLoadingShown()
                setLoadingMessage(R.id.productsViewGroup)
        }

        /**
         * If loading ends with no rows at all, the list is requested again through setupViews2.
         */
        override fun onLoadingHidden() {
                super.onLoadingHidden()
                hideLoading()
                if (this.items.isEmpty())
                        setupViews2()
        }

        /**
         * An empty itemId is ignored. Otherwise, for example, categoryId "12" and itemId "7" give
         * the route products/<SUB_CATEGORY key>/12-7, with the chosen name passed as the "title"
         * extra.
         */
        override fun onSubCategorySelected(itemId: String, name: String) {
                if (itemId.isNotEmpty()) {
                        val route = "products/${ProductListType.SUB_CATEGORY.key}/$categoryId-$itemId"
                        val bundle = Bundle().apply {
                                putString("title", name)
                        }
                        DeepLinkFactory
                                .Navigator
                                .route { route }
                                .extras { bundle }
                                .navigate { requireContext() }
                }
        }

        /**
         * Resolved through Koin on first use; it receives the ecommerce events from the tracking
         * helpers below.
         */
        private val cartViewModel: EcommerceEvents by inject()

        /**
         * Sends the item's cart request through addToCart.
         */
        private fun trackProductView(item: ProductItem) {
                this.cartViewModel.addToCart(item.toCartRequest())
        }

        /**
         * Price is parsed back from the item's formatted selling price, currency is fixed to BRL,
         * and item_category is the screen title.
         */
        private fun trackItemSelect(item: ProductItem) {
                AnalyticsTracker
                        .dispatchEvent(
                                AnalyticsEvent(
                                        name = "select_item",
                                        action = EventAction.TAP,
                                        properties = mapOf(
                                                "item_id" to item.sku,
                                                "item_name" to item.name,
                                                "currency" to "BRL",
                                                "item_category" to this.title,
                                                "price" to item.sellingPrice.parseCurrency(),
                                                "quantity" to item.quantity
                                        )
                                )
                        )
        }

        /**
         * Sends one list event per batch, either the highlights or a newly appended page, and not
         * per item.
         */
        private fun publishProductsImpressions(products: List<ProductItem>) {
                val items = products.map { it.toCartProduct() }
                this.cartViewModel.viewItemList(EventProductList(listItems = items))
        }

        /**
         * Passes the whole item as a parcelable under "item" and routes by sku, e.g. product/ABC
         * for sku ABC.
         */
        private fun openProductDetail(item: ProductItem) {
                val bundle = Bundle()
                bundle.putParcelable("item", item)
                DeepLinkFactory
                        .Navigator
                        .route { "product/${item.sku}" }
                        .extras { bundle }
                        .navigate { requireContext() }
        }

        /**
         * The only button is OK, whose handler dismisses the dialog and resumes the card for this
         * id.
         */
        private fun showOutOfStockDialog(id: String) {
                AlertDialog
                        .Builder(requireActivity())
                        .apply {
                                setTitle(context.resources.getString(R.string.app_name))
                                setMessage(context.resources.getString(R.string.out_of_stock))
                                setPositiveButton(R.string.btn_ok, onOutOfStockConfirmed(id))
                        }.show()
        }

        /**
         * Pauses the card that started the purchase and pushes the new cart total to the activity
         * badge.
         */
        private fun onProductStateChanged(id: String, totalItems: Int) {
                this.holderMap[id]?.pauseCard()
                notifyActivityCount(totalItems)
        }

        /**
         * Resumes the card that failed before showing the message.
         */
        private fun showSnackbarError(id: String, message: String) {
                this.holderMap[id]?.resumeCard()

                this.view
                        ?.findViewById<ConstraintLayout>(R.id.productsViewGroup)
                        ?.let { snack ->
                                Snackbar
                                        .make(snack, message, Snackbar.LENGTH_LONG)
                                        .show()
                        }
        }

        private fun setLoadingVisible(isVisible: Boolean) {
                this
                        .view
                        ?.findViewById<FrameLayout>(R.id.loadingProducts)
                        ?.run { visibility = if (isVisible) View.VISIBLE else View.GONE }
        }

        /**
         * REORDER_TO_FRONT brings a running instance of the zip code activity forward instead of
         * stacking a new one; the result arrives at the launcher callbacks set in setupObservers.
         */
        private fun openZipCodeScreen() {
                val intent = Intent(requireActivity(), ZipCodeActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                launcher.launch(intent)
        }

        /**
         * All highlights go into one SectionItem row appended at the end; with an empty list,
         * notifyItemRangeInserted(items.size - 1, 1) marks position 0.
         */
        private fun showHighlightedProducts(highlights: List<ProductItem>) {
                if (highlights.isNotEmpty()) {
                        publishProductsImpressions(highlights)

                        items.add(
                                SectionItem(
                                        title = getString(R.string.label_products_highlight),
                                        items = highlights
                                )
                        )

                        view
                                ?.findViewById<InfiniteRecyclerView>(R.id.productsView)
                                ?.adapter?.notifyItemRangeInserted(items.size - 1, 1)
                }

                // Page 0 is requested whether or not any highlights came back.
                viewModel.dispatch(ProductRequest.Products(this.listType, this.categoryId, 0, pageSize))
        }

        /**
         * New rows go to the end of items. Only a non-empty batch updates the add-all button and
         * sends impressions, and an empty list after the append shows the empty state.
         */
        private fun appendProducts(products: List<ProductItem>, total: Double) {
                this.items.addAll(products)
                if (products.isNotEmpty()) {
                        updateAddAllButton(products, total)
                        publishProductsImpressions(products)
                }
                if (items.isEmpty())
                        showEmptyState()
                else {
                        view
                                ?.findViewById<InfiniteRecyclerView>(R.id.productsView)
                                ?.let { productsView ->
                                        productsView.loading = false
                                        productsView.visibility = View.VISIBLE

                                        // Items per row at the end of the list
                                        val span = if (productsView.layoutManager is GridLayoutManager) {
                                                // spanCount divided by the span size of the last row
                                                // gives the items per row, e.g. 2 / 1 = 2 in compact
                                                // grid mode and 2 / 2 = 1 when each row fills both
                                                // spans.
                                                val manager = productsView.layoutManager as GridLayoutManager
                                                manager.spanCount / manager.spanSizeLookup.getSpanSize(items.size - 1)
                                        } else 1

                                        // Rebinds the last row before the new block, then inserts
                                        // the block. With 20 old and 20 new items and span 2,
                                        // positions 18–19 are changed and 20–39 inserted.
                                        productsView.adapter?.notifyItemRangeChanged(items.size - products.size - span, span)
                                        productsView.adapter?.notifyItemRangeInserted(items.size - products.size, products.size)
                                }
                        view
                                ?.findViewById<InfiniteRecyclerView>(R.id.productsView)
                                ?.visibility = when {
                                        items.isNotEmpty() -> View.VISIBLE
                                        else -> View.GONE
                                }
                }

                toggleProductsTransition(false)
        }

        /**
         * Matches on id, not sku; rows after the removed index are rebound because their positions
         * shift down by one.
         */
        private fun removeProduct(product: ProductItem) {
                val index = items.indexOfFirst { it is ProductItem && it.id == product.id }
                if (index > -1) {
                        items.removeAt(index)
                        view
                                ?.findViewById<InfiniteRecyclerView>(R.id.productsView)
                                ?.let { productsView ->
                                        productsView.adapter?.notifyItemRemoved(index)
                                        productsView.adapter?.notifyItemRangeChanged(index, items.size)
                                }
                }

                // Once no ProductItem is left, with only sections or sub-categories remaining, the
                // screen is closed.
                if (items.any { it is ProductItem }) {
                        return
                } else
                        this.activity?.onBackPressed()
        }

        /**
         * Hides the add-all card and resets padding to 16dp on every side, replacing the 96dp
         * bottom padding set in updateAddAllButton, then updates the cart badge.
         */
        private fun resetListState(totalItems: Int) {
                this.view?.findViewById<CardView>(R.id.button)?.visibility = View.GONE
                this.context?.let {
                        this.view
                                ?.findViewById<InfiniteRecyclerView>(R.id.productsView)
                                ?.run { setPadding(16.dpToPx(it), 16.dpToPx(it), 16.dpToPx(it), 16.dpToPx(it)) }
                }
                notifyActivityCount(totalItems)
                toggleProductsTransition(false)
        }

        private fun toggleProductsTransition(isVisible: Boolean) {
                this
                        .view
                        ?.findViewById<ViewGroup>(R.id.productsViewGroup)
                        ?.let {
                                if (isVisible)
                                        LoadingAnimationView.show(it)
                                else
                                        LoadingAnimationView.hide(it)
                        }
        }

        /**
         * Only an activity that implements BaseActivityContract gets the badge update; a null
         * activity or any other type is skipped.
         */
        private fun notifyActivityCount(totalItems: Int) {
                this.activity.let {
                        if (it is BaseActivityContract) it.updateCartBadge(totalItems)
                }
        }

        /**
         * A null message shows nothing; the snackbar's OK action leaves the screen.
         */
        private fun showErrorSnackbar(message: String?) {
                if (message != null) view?.findViewById<ConstraintLayout>(R.id.productsViewGroup)
                        ?.let { snack ->
                                Snackbar
                                        .make(snack, message, Snackbar.LENGTH_LONG)
                                        .setAction(R.string.btn_ok) {
                                                this.activity?.onBackPressed()
                                        }
                                        .show()
                        }
        }

        /**
         * The toolbar title is replaced as well as the empty view being shown.
         */
        private fun showEmptyState() {
                this.view
                        ?.findViewById<FrameLayout>(R.id.emptyView)
                        ?.run { visibility = View.VISIBLE }
                this.setToolbarTitle(getString(R.string.action_ops))
        }

        /**
         * Sub-categories go in at position 0 so they sit above the highlights section and the
         * products.
         */
        private fun showSubCategories(subCategories: List<SubCategoryItem>) {
                if (subCategories.isNotEmpty()) {
                        this.items.add(0, ProductSubCategoryItem(subCategories))
                        this.view
                                ?.findViewById<InfiniteRecyclerView>(R.id.productsView)
                                ?.adapter?.notifyItemInserted(0)
                }
                // Dispatched whether or not any sub-categories were inserted.
                this.viewModel.dispatch(ProductRequest.SubCategories(this.categoryId))
        }

        /**
         * The cast throws if the host is not an AppCompatActivity. Each call installs this
         * fragment's toolbar as the action bar, then invalidates the menu so onPrepareOptionsMenu
         * runs again.
         */
        private fun setToolbarTitle(title: String) {
                val activity = this.activity as AppCompatActivity
                activity.setSupportActionBar(this.view?.findViewById<Toolbar>(R.id.toolbarView))
                activity
                        .supportActionBar
                        ?.let { actionBar ->
                                actionBar.title = title
                                actionBar.setDisplayHomeAsUpEnabled(true)
                        }
                activity.supportInvalidateOptionsMenu()
        }

        /**
         * The subtitle shows the total formatted as currency and the size of this batch only, e.g.
         * 3 products read "(3 produtos)".
         */
        private fun updateAddAllButton(products: List<ProductItem>, total: Double) {
                this.view?.findViewById<TextView>(R.id.button_title)?.text = "Adicionar todos os produtos"
                this.view?.findViewById<TextView>(R.id.button_subtitle)?.text =
                        "${total.formatCurrency()} (${products.size} produtos)"
                this.view?.findViewById<CardView>(R.id.button)?.visibility =
                        if (this.listType == ProductListType.SUGGESTION) View.VISIBLE else View.GONE
                // For SUGGESTION lists the bottom padding grows to 96dp so the last row can scroll
                // clear of the add-all card; the other sides copy the current top padding.
                if (this.listType == ProductListType.SUGGESTION)
                        this.context?.let { context ->
                                this.view
                                        ?.findViewById<InfiniteRecyclerView>(R.id.productsView)
                                        ?.run {
                                                val padding = this.paddingTop
                                                setPadding(padding, padding, padding, 96.dpToPx(context))
                                        }
                        }

                // Each batch replaces the listener, so a tap buys all products of the most recent
                // batch.
                this.view?.findViewById<CardView>(R.id.button)?.setOnClickListener(onAddAllClicked(products))
        }

        private fun onOutOfStockConfirmed(id: String): (DialogInterface, Int) -> Unit = { dialog, _ ->
                dialog.dismiss()
                this.holderMap[id]?.resumeCard()
        }

        /**
         * Dispatches BuyAll with the products this listener was built with.
         */
        private fun onAddAllClicked(products: List<ProductItem>): (View) -> Unit = {
                this.viewModel.dispatch(ProductRequest.BuyAll(products))
        }

        /**
         * The adapter gets a 16dp gutter and the card layout current at this time.
         */
        private fun setupRecyclerView() {
                this
                        .view
                        ?.findViewById<InfiniteRecyclerView>(R.id.productsView)
                        ?.let { productsView ->
                                val gutter = 16.dpToPx(productsView.context)
                                productsView.adapter = ProductsAdapter(
                                        gutter,
                                        cardLayout,
                                        items,
                                        productListener = this,
                                        subCategoryListener = this
                                )
                                this.paginationHelper = SpanSizeLookup(productsView)

                                // Lists other than SUGGESTION are forced to a two-column grid
                                // using the span helper; SUGGESTION keeps the layout manager's own
                                // settings.
                                if (this.listType != ProductListType.SUGGESTION) {
                                        (productsView.layoutManager as? GridLayoutManager)?.spanCount = 2
                                        (productsView.layoutManager as? GridLayoutManager)?.spanSizeLookup = this.paginationHelper
                                }

                                productsView.setHasFixedSize(true)
                                // Requests the page after the index the view passes, e.g. 0 gives
                                // page 1, with the same type, id and page size.
                                productsView.setOnLoadPage {
                                        this.viewModel.dispatch(ProductRequest.Products(this.listType, this.categoryId, it + 1, this.pageSize))
                                }
                        }
        }

        /**
         * Outside SUGGESTION, turning grid on switches the helper to compact mode and records
         * GRID, and turning it off records LIST; SUGGESTION always clears the mode.
         */
        private fun setGridMode(activate: Boolean) {
                if (this.listType != ProductListType.SUGGESTION) {
                        if (activate) this.paginationHelper?.enableCompact() else this.paginationHelper?.disableCompact()
                        this.visualizationMode = if (activate) VisualizationMode.GRID else VisualizationMode.LIST
                } else
                        this.visualizationMode = null
                // Invalidating the menu reruns onPrepareOptionsMenu so the toggles match the new
                // mode.
                this.activity?.invalidateOptionsMenu()
        }
}
