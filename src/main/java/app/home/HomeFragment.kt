package app.home

import android.animation.ArgbEvaluator
import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.browser.customtabs.CustomTabsIntent
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.paging.PagedList
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import analytics.AnalyticsEvent
import analytics.EventAction
import app.base.BaseFragment
import app.core.Colors
import app.core.Dimens
import app.core.LayoutIds
import app.core.Strings
import app.core.ViewIds
import app.deeplink.DeepLinkHelper
import app.extensions.PriceFormatter
import app.extensions.hide
import app.extensions.lockParent
import app.extensions.show
import order.LastOrderCardItem
import order.LastOrderCardProductItem
import order.OrderStatus
import app.mappers.toAction
import app.mappers.toCardItem
import app.mappers.toOccasions
import product.ProductCardItem
import app.productcard.ProductCarouselCard
import app.state.LoadState
import app.analytics.AnalyticsTracker
import app.ui.actioncard.ActionCard
import app.ui.home.CategoryAdapter
import app.ui.home.OccasionAdapter
import app.ui.home.ProductAdapter
import app.ui.home.ProductViewHolder
import app.ui.home.SubcategoryAdapter
import app.ui.home.TopBannerAdapter
import ui.loading.LoadingAnimationView
import app.util.DensityUtils
import app.util.setSafeClickListener
import org.koin.androidx.viewmodel.ext.android.getViewModel
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.ellaria.easypay.features.cart.model.OrderItems
import com.ellaria.easypay.features.cart.model.Orders
import com.ellaria.easypay.features.search.model.ActionType
import com.ellaria.easypay.features.search.model.LastOrderItem
import com.ellaria.easypay.features.search.model.OccasionAction
import com.ellaria.easypay.features.search.model.Occasions
import com.ellaria.easypay.features.search.model.Products
import com.ellaria.easypay.features.search.model.SwCategories
import com.ellaria.mercadocarne.components.cards.base.BaseCard
import com.ellaria.mercadocarne.components.cards.order.LastOrderCardView
import com.ellaria.mercadocarne.components.cards.product.ProductCardView
import com.ellaria.mercadocarne.components.cards.sales.SalesCardView
import com.ellaria.mercadocarne.core.models.responses.TopBanner
import java.net.ConnectException
import java.util.Locale
import kotlin.math.abs
import search.repository.SearchState
import tracking.TrackingItem

/**
 * The overrides onOrderSelected, onItemClick and onDetailClick are callbacks from card views that
 * this fragment registers itself on, through setOrderListener on the last-order card and bindItems
 * on each carousel.
 */
class HomeFragment : BaseFragment(),
    LastOrderCardView.OrderListener,
    ProductCarouselCard.ProductCarouselListener {
    /**
     * Assigned in onCreate. loadContent, every observer and every cart call go through it, so none
     * of them may run earlier.
     */
    private lateinit var viewModel: SearchViewModel
    /**
     * The three adapters are created in setupObservers. An event handler that reaches one before
     * then throws UninitializedPropertyAccessException.
     */
    private lateinit var highlightAdapter: ProductAdapter
    private lateinit var topBannersAdapter: TopBannerAdapter
    private lateinit var searchPageAdapter: OccasionAdapter
    /**
     * Mirrors the collections last passed to showPreferredSections, which clears and refills it on
     * every PreferencesLoaded event. onItemClick searches it to find which section a tapped
     * product belongs to.
     */
    private val preferredSections = mutableListOf<CollectionItem>()
    /**
     * Maps a highlight product's itemId to the row that started its add-to-cart, so the later
     * result event can reset that row. Entries are removed per id by the result handlers, and the
     * whole map is cleared in onDestroyView.
     */
    private val productHolders = hashMapOf<String, ProductViewHolder>()
    /**
     * Maps a carousel product id to the card view that started its add-to-cart. It is filled in
     * onDetailClick and drained by the same result handlers as productHolders.
     */
    private val productCards = hashMapOf<String, ProductCardView>()
    /**
     * These view references stay null until initViews binds them, or if the layout lacks the id,
     * so every use goes through a safe call.
     */
    var progressBar: ProgressBar?=null
    var errorLayout: ConstraintLayout?=null
    var highlightsTitle: TextView?=null
    var categoriesTitle: TextView?=null
    var highlightRecycler: RecyclerView?=null
    var categoriesRecycler: RecyclerView?=null
    var collectionsRecycler: RecyclerView?=null
    var emptyMessage: TextView?=null
    var searchPager: ViewPager2?=null
    var bannerLayout: ConstraintLayout?=null
    var dismissButton: ImageView?=null
    var galbeRelButton: AppCompatImageView?=null
    var emptyStateView: View?=null
    /**
     * Holds the default SharedPreferences, set in setupObservers. It is read for
     * "ShowBannerInStore" and "ZIPCODE". While it is null, the banner check and the zipcode checks
     * all read as absent.
     */
    var preferences: SharedPreferences?=null
        private set

    /**
     * Unlike the nullable fields, these two are read directly by setupTopBanners, so initViews
     * must bind them before that runs.
     */
    lateinit var slider: ViewPager2
    lateinit var sliderIndicator: TabLayout

    override fun getLayoutId() = LayoutIds.fragment_home
    /**
     * When view is null, apply is skipped and nothing is bound.
     */
    override fun initViews() {
        view?.apply {
            progressBar = findViewById(ViewIds.progress_bar)
            errorLayout = findViewById(ViewIds.error_layout)
            searchPager = findViewById(ViewIds.search_pager)
            categoriesTitle = findViewById(ViewIds.categories_title)
            bannerLayout = findViewById(ViewIds.banner_layout)
            dismissButton = findViewById(ViewIds.banner_dismiss)
            highlightsTitle = findViewById(ViewIds.highlights_title)
            categoriesRecycler = findViewById(ViewIds.categories_recycler)
            collectionsRecycler = findViewById(ViewIds.collections_recycler)
            emptyStateView = findViewById(ViewIds.empty_state)
            highlightRecycler = findViewById(ViewIds.highlight_recycler)
            emptyMessage = findViewById(ViewIds.empty_message)
            galbeRelButton = findViewById(ViewIds.ready_meals_button)
            slider = findViewById(ViewIds.slider)
            sliderIndicator = findViewById(ViewIds.slider_indicator)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The spinner stays visible until a SUCCESS load state, an occasions event or a categories
        // event hides it.
        progressBar?.visibility = View.VISIBLE
        // Needs the viewModel from onCreate and the sales card in the layout, because loadContent
        // dereferences that card with !!.
        loadContent()
    }


    override fun setupObservers() {
        // Must come before setupBanner, which reads the dismissal flag from this object.
        preferences = PreferenceManager.getDefaultSharedPreferences(context)

        setupHighlightAdapter()
        setupTopBanners()
        setupSearchPages()
        setupBanner()
        setupGalbeRelClick()
    }

    override fun onViewReadyOptional() {
        // A single observer routes each SearchState subtype to its handler. Any subtype not listed
        // falls into the empty else branch and is ignored.
        viewModel.events.observe(viewLifecycleOwner) { event ->
            when (event) {
                is SearchState.Login -> showError(event.error)
                is SearchState.PreferencesLoaded -> showPreferredSections(event.preferences)
                is SearchState.BannersLoaded -> setTopBanners(event.banners)
                is SearchState.OccasionsLoaded -> showSearchPages(event.occasions)
                is SearchState.SuggestionsLoaded -> showHighlightCategories(event.suggestions)
                is SearchState.CategoriesLoaded -> showCategories(event.categories)
                is SearchState.LastOrderLoaded -> showLastOrder(event.lastOrderItem)
                is SearchState.Offline -> hideLastOrder()
                is SearchState.AddOrderSuccess -> openCart(event.totalItems)
                is SearchState.Cleared -> refreshLastOrder()
                is SearchState.AddProductSuccess -> removeProductCardsAndNotify(
                    event.productIds,
                    event.totalItems
                )

                is SearchState.AddProductError -> removeProductCards(event.productIds)
                is SearchState.Hidden -> hidePreferences()
                is SearchState.Loading -> showPreferences()
                else -> {}
            }
        }
        // Load state of the main content. SUCCESS only hides the spinner, FAILED shows the error
        // layout, and any other state changes nothing.
        viewModel.primaryItems.observe(viewLifecycleOwner) { loadState ->
            when(loadState) {
                LoadState.SUCCESS -> progressBar?.hide()
                LoadState.FAILED -> showLoadFailure()
                else -> {}
            }
        }
        // The secondary load state is handed unchanged to the highlight adapter through
        // onHighlightStatus.
        viewModel.secondaryItems.observe(viewLifecycleOwner) { loadState -> onHighlightStatus(loadState) }
        viewModel.highlights.observe(viewLifecycleOwner) { onHighlightsLoaded(it) }
    }

    override fun onItemClick(item: ProductCardItem) {
        // The section containing the item is reported as the list the item was picked from
        preferredSections.firstOrNull { it.products.any { p -> p.toCardItem().id == item.id } }?.let { section ->
            logSelectItem(item, section.id, section.title)
        }
        // FLAG_ACTIVITY_REORDER_TO_FRONT brings an already running instance of the target activity
        // in this task to the front instead of stacking a new one.
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("marketapp://"+getString(Strings.deeplink_host)+".example/product/${item.id}")
            ).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        )
    }

    private fun onHighlightStatus(loadState: LoadState?) {
        highlightAdapter.setLoadState(loadState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Obtained through Koin's getViewModel before any view setup, since every later step
        // depends on it.
        viewModel = getViewModel()
        activity?.lockParent()
    }

    /**
     * Replaces the preferences container's content. It removes the loading animation and old
     * views, then shows either a prompt card when the list is empty or one carousel per
     * collection. Each !! throws if the fragment has no view or the container is missing.
     */
    private fun showPreferredSections(collections: List<CollectionItem>) {
        LoadingAnimationView.removeFrom(view?.findViewById<ViewGroup>(ViewIds.ll_preferences)!!)
        view?.findViewById<LinearLayout>(ViewIds.ll_preferences)!!.removeAllViews()
        preferredSections.clear()

        // With no preferred collections, the ActionCard invites the user to set them through the
        // profile preferences deep link.
        if (collections.isEmpty()) {
            val actionCard = ActionCard(requireContext()).apply {
                title = getString(Strings.preferred_collections_title)
                description = getString(Strings.preferred_collections_description)
                actionTitle = getString(Strings.preferred_collections_button)
                actionDeepLink = "marketapp://"+getString(Strings.deeplink_host)+".example/profile/preferences"
                footer = getString(Strings.preferred_collections_disclaimer)
                // The 16 dp bottom margin is converted to pixels for the current screen density.
                layoutParams = ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply { setMargins(0, 0, 0, DensityUtils.dpToPx(16, requireContext())) }
                setCardElevation(0f)
            }
            view?.findViewById<LinearLayout>(ViewIds.ll_preferences)!!.addView(actionCard)
        } else {
            // Filled before rendering, so taps on carousel items can already be matched to their
            // section.
            preferredSections.addAll(collections)
            // Each section is posted to the container's message queue and rendered after the
            // current pass. The posts run in order, so sections keep the list order. If the view
            // is gone, the post is skipped, and renderSection returns early.
            collections.forEach { collection ->
                view?.findViewById<LinearLayout>(ViewIds.ll_preferences)?.post {
                    renderSection(collection)
                }
            }
        }
        view?.findViewById<View>(ViewIds.ll_preferences)!!.visibility = View.VISIBLE
    }

    /**
     * The list view is logged before addSectionView checks for products. A collection with zero
     * products therefore still sends a view_item_list event with an empty items array, but adds no
     * card.
     */
    private fun renderSection(collection: CollectionItem) {
        val container = view?.findViewById<LinearLayout>(ViewIds.ll_preferences) ?: return
        val productItems = collection.products.map { it.toCardItem() }
        logViewItemList(productItems, collection.id, collection.title)
        container.addSectionView(collection)
    }

    private fun LinearLayout.addSectionView(collection: CollectionItem) {
        if (collection.products.isEmpty()) return

        val params = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // The carousel gets this fragment as its listener, so its item and add taps come back
        // here. Its see-all link targets the collection id.
        val section = ProductCarouselCard(requireContext()).apply {
            title = collection.title
            actionTitle = getString(Strings.see_all)
            actionDeepLink = "marketapp://"+getString(Strings.deeplink_host)+".example/products/collection/"+collection.id

            bindItems(
                collection.products.map { it.toCardItem() }
                    .toList(),
                this@HomeFragment
            )

            layoutParams = params
            setPadding(0, 0, 0, 0)
            cardElevation = 0f
        }

        addView(section)
    }

    /**
     * Taps log select_item under the list name "Em Destaque" with no list id, then open the
     * product with the product object attached as an extra.
     */
    private fun setupHighlightAdapter() {
        highlightAdapter = ProductAdapter(
            onClick = { product ->
                logSelectItem(product.toCardItem(), null, "Em Destaque")
                startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("marketapp://"+getString(Strings.deeplink_host)+".example/product/${product.itemId}")).addFlags(
                        Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                    ).putExtra("EXTRA_EASY_PRODUCT", product)
                )
            },
            onAdd = { product, holder ->
                logAddToCart(product.toCardItem())
                viewModel.addItemToCart(
                    OrderItems(
                        mutableListOf(
                            Orders(
                                product.itemId.toLong(),
                                1,
                                1,
                                sc = product.sc
                            )
                        )
                    )
                )
                productHolders[product.itemId] = holder
            }
        )
        highlightRecycler?.adapter = highlightAdapter
    }

    private fun setupTopBanners() {
        // Each banner is turned into an Occasions for analytics, and its action is mapped and sent
        // to the shared occasion dispatcher.
        topBannersAdapter = TopBannerAdapter { banner ->
            logSelectPromotion(banner.toOccasions())
            dispatchOccasionAction(banner.name, banner.action.toAction())
        }

        val pager = slider
        // Each page is shifted by -pageOffset × position so its neighbours slide in from the
        // edges. With a 16 px peek and an 8 px margin the offset is 24, so the page at position 1
        // moves 24 px left and the one at -1 moves 24 px right.
        val pageOffset = resources.getDimension(Dimens.banner_peek) + resources.getDimension(Dimens.banner_margin)

        pager.adapter = topBannersAdapter
        // One page on each side stays laid out, so the peeking neighbours are drawn.
        pager.offscreenPageLimit = 1
        pager.setPageTransformer { page, position ->
            page.translationX = -pageOffset * position
        }
        pager.addItemDecoration(SpaceItemDecoration(requireContext(), Dimens.banner_margin))

        // The empty configure lambda leaves the tabs untitled. The mediator creates one indicator
        // tab per adapter item and keeps the selected tab in step with the pager.
        TabLayoutMediator(sliderIndicator, pager) { _, _ -> }.attach()
    }

    private fun setTopBanners(banners: List<TopBanner>) {
        topBannersAdapter.banners = banners
    }

    private fun setupSearchPages() {
        // An occasion without an action opens the collection that has the occasion's own id and
        // name. Otherwise it goes through dispatchOccasionAction, like banners.
        searchPageAdapter = OccasionAdapter { occasion ->
            logSelectPromotion(occasion)
            val action = occasion.action
            if (action == null) {
                openCollection(occasion.name, occasion.id)
            } else {
                dispatchOccasionAction(occasion.name, action)
            }
        }

        val pager = searchPager
        // Same peek-and-margin offset as the top banners, but using the occasion dimensions.
        val pageOffset = resources.getDimension(Dimens.occasion_peek) + resources.getDimension(Dimens.occasion_margin)

        pager?.adapter = searchPageAdapter
        pager?.offscreenPageLimit = 1
        pager?.apply {
            setPageTransformer { page, position -> applySearchPageTransform(pageOffset, page, position) }

            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                // i is the first visible page, v is the fraction scrolled toward page i + 1, and
                // i1 is the pixel offset. The screen background is blended between the two pages'
                // colours as the user swipes.
                override fun onPageScrolled(i: Int, v: Float, i1: Int) {
                    super.onPageScrolled(i, v, i1)

                    try {
                        val curColor = searchPageAdapter.occasions[i].backgroundColor ?: return
                        // On the last page there is no next page, so both ends of the blend are
                        // the current colour. A null colour on either page returns early and
                        // leaves the background unchanged.
                        val nextColor = if (i < searchPageAdapter.itemCount - 1) searchPageAdapter.occasions[i + 1].backgroundColor ?: return else curColor
                        // ArgbEvaluator interpolates each ARGB channel linearly. At v = 0.5
                        // between pure red and pure blue, red and blue both come out near 128.
                        val evaluate = ArgbEvaluator().evaluate(
                            v,
                            Color.parseColor(curColor),
                            if (i < searchPageAdapter.itemCount - 1) Color.parseColor(nextColor) else Color.parseColor(curColor)
                        ) as Int

                        view?.findViewById<ConstraintLayout>(ViewIds.search_background)?.setBackgroundColor(evaluate)
                    } catch (e: Exception) {
                    }
                }

                override fun onPageSelected(i: Int) {
                    super.onPageSelected(i)
                    // Sends a view_promotion event each time a page becomes selected, so swiping
                    // back to a page logs it again.
                    searchPageAdapter.occasions[i].also(::logViewPromotion)
                }
            })
        }

        // The spacing decoration is added only while the fragment has a context.
        context?.let { ctx ->
            searchPager?.addItemDecoration(SpaceItemDecoration(ctx, Dimens.occasion_margin))
        }
    }

    /**
     * The horizontal shift matches the banners. Height shrinks by a quarter per page of distance,
     * so scaleY is 1.0 at position 0, 0.875 at ±0.5 and 0.75 at ±1. Width is left unscaled.
     */
    private fun applySearchPageTransform(pageOffset: Float, page: View, position: Float) {
        page.translationX = -pageOffset * position
        page.scaleY = 1 - abs(position) * 0.25f
    }

    private fun setSearchPageItems(occasions: List<Occasions>) {
        searchPageAdapter.occasions = occasions
    }

    /**
     * Occasions arriving counts as content, so the empty state and the spinner are both hidden.
     */
    private fun showSearchPages(occasions: List<Occasions>) {
        emptyStateView?.hide()
        setSearchPageItems(occasions)
        progressBar?.hide()
    }

    /**
     * Reveals the sales card, with !! throwing if it is absent, and the categories list. Each tap
     * opens that category's product list with its name as the "title" extra, then logs a
     * screen_view.
     */
    private fun showCategories(categories: List<SwCategories>) {
        view?.findViewById<View>(ViewIds.sales)!!.visibility = View.VISIBLE
        progressBar?.hide()
        emptyStateView?.hide()
        categoriesTitle?.show()
        categoriesRecycler?.apply {
            show()
            adapter = SubcategoryAdapter(categories) { category ->
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("marketapp://"+getString(Strings.deeplink_host)+".example/category/${category.id}/products")
                    ).putExtra("title", category.name)
                )
                logScreenView("Produtos por categoria")
            }
            // The adapter is rebuilt on every CategoriesLoaded event rather than updated in place.
            isNestedScrollingEnabled = true
        }
    }

    /**
     * Fills the collections recycler from the suggestion categories. A tap opens product
     * suggestions for that category.
     */
    private fun showHighlightCategories(categories: List<SwCategories>) {
        emptyStateView?.hide()
        highlightsTitle?.show()
        collectionsRecycler?.apply {
            show()
            adapter = CategoryAdapter(categories) { category ->
                openProductSuggestions(category.id, category.name)
            }
            isNestedScrollingEnabled = true
        }
    }

    private fun showPreferences() {
        // Paired with the removeFrom calls in hidePreferences and showPreferredSections, which
        // clear this animation from the same container.
        LoadingAnimationView.addTo(view?.findViewById<ViewGroup>(ViewIds.ll_preferences)!!)
    }

    private fun hidePreferences() {
        LoadingAnimationView.removeFrom(view?.findViewById<ViewGroup>(ViewIds.ll_preferences)!!)
        // A Hidden event removes the whole preferences block from layout until the next
        // PreferencesLoaded makes it visible again.
        view?.findViewById<View>(ViewIds.ll_preferences)!!.visibility = View.GONE
    }

    /**
     * Shows the last-order card and converts the LastOrderItem into its display model. The card's
     * listener is reset on each call, and the !! lookups throw if the card is missing.
     */
    private fun showLastOrder(order: LastOrderItem) {
        view?.findViewById<View>(ViewIds.lastorder_title)!!.visibility = View.VISIBLE
        view?.findViewById<LastOrderCardView>(ViewIds.lastorder)!!.setOrderListener(this)
        view?.findViewById<View>(ViewIds.lastorder)!!.visibility = View.VISIBLE
        view?.findViewById<LastOrderCardView>(ViewIds.lastorder)!!.cardItem = LastOrderCardItem(
            id = order.id,
            date = order.date,
            total = PriceFormatter.format(order.total),
            isOnline = order.isOnline,
            statusDescription = order.statusDescription,
            statuses = order.statuses.map { status -> OrderStatus.parse(status) },
            products = order.products.map { product ->
                LastOrderCardProductItem(
                    quantity = product.quantity ?: 1,
                    sku = product.itemId,
                    name = product.name + " | " + product.measureUnit?.lowercase(Locale.getDefault()),
                    price = PriceFormatter.format(product.price),
                    policy = product.sc
                )
            },
            timeline = order.timeline ?: arrayListOf()
        )
        // The raw timeline is logged, so a null timeline sends empty strings.
        logOrderStatusCard(order.timeline)
    }

    private fun hideLastOrder() {
        // Called on an Offline event. It hides both the title and the card, which showLastOrder
        // makes visible again.
        view?.findViewById<View>(ViewIds.lastorder_title)!!.visibility = View.GONE
        view?.findViewById<View>(ViewIds.lastorder)!!.visibility = View.GONE
    }

    private fun refreshLastOrder() {
        // A Cleared event only disables the card's button. The card stays visible.
        view?.findViewById<LastOrderCardView>(ViewIds.lastorder)!!.disableButton()
    }

    /**
     * An activity may implement this. notifyParentPage calls it with the cart's total item count
     * as the argument.
     */
    interface PageSelectionListener {
        fun onPageSelected(position: Int)
    }

    /**
     * Nothing happens when the host activity does not implement the interface.
     */
    private fun notifyParentPage(index: Int) {
        (activity as? PageSelectionListener)?.onPageSelected(index)
    }

    /**
     * Runs after a buy-again success. It resets the last-order button, passes the new cart total
     * to the activity, then opens the cart.
     */
    private fun openCart(totalItems: Int) {
        view?.findViewById<LastOrderCardView>(ViewIds.lastorder)!!.clearButtonState()
        notifyParentPage(totalItems)
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("marketapp://"+getString(Strings.deeplink_host)+".example/cart")
            ).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        )
    }

    private fun setupGalbeRelClick() {
        galbeRelButton?.setSafeClickListener {
            // The tap is ignored while the fragment is detached from an activity.
            activity?.let { openGalbeRel() }
        }
    }

    private fun setupBanner() {
        // The flag defaults to true when it was never written. Once it is dismissed, the layout
        // ends up GONE and no click handlers are attached.
        if (preferences?.getBoolean("ShowBannerInStore", true) == false) {
            bannerLayout?.visibility = if (true == false) View.VISIBLE else View.GONE
            return
        }

        bannerLayout?.setSafeClickListener {
            openStoreLanding()
        }
        bannerLayout?.visibility = View.GONE
        // Stores the dismissal, so on the next setup the early return above skips the banner.
        dismissButton?.setSafeClickListener {
            saveBannerDismissed()
            bannerLayout?.visibility = View.GONE
        }
    }

    /**
     * Starts the search items and top banner requests and the conditional highlight refresh. It
     * then points the sales card at the profile sales deep link and attaches its listener. Both !!
     * lookups throw if the sales card is missing.
     */
    fun loadContent() {
        viewModel.getAllSearchItems()
        viewModel.getTopBanners()
        refreshHighlightsIfZipcode()
        view?.findViewById<SalesCardView>(ViewIds.sales)!!.actionDeepLink = "marketapp://" + getString(Strings.deeplink_host) + ".example/profile/sales"
        view?.findViewById<SalesCardView>(ViewIds.sales)!!.setOnEventListener(SalesCardListener())
    }

    fun refreshHighlightsIfZipcode() {
        // Invalidates the highlights only when a zipcode string is stored. With preferences still
        // null, this is skipped.
        if (preferences?.getString("ZIPCODE", null) != null) {
            viewModel.invalidateHighlights()
        }
    }

    override fun onOrderSelected(orderId: String) {
        // The order id from the last-order card is sent to the viewModel. Success arrives later as
        // an AddOrderSuccess event and opens the cart.
        viewModel.buyAgain(orderId)
    }

    override fun onDetailClick(
        item: ProductCardItem,
        view: ProductCardView?
    ) {
        logAddToCart(item)
        // A stamp that is not numeric becomes a null sc through toIntOrNull. item.id.toLong throws
        // if the id is not numeric.
        viewModel.addItemToCart(OrderItems(mutableListOf(Orders(item.id.toLong(), 1, 1, sc = item.stamp?.toIntOrNull()))))
        // The card is remembered only when the callback supplies a view, so the result event may
        // find nothing to reset.
        view?.let { productCards[item.id] = it }
    }

    fun showLoadFailure() {
        errorLayout?.show()
        progressBar?.hide()
    }

    /**
     * Highlights depend on a zipcode. When none is stored or it is empty, the list is ignored and
     * the recycler keeps whatever it showed before.
     */
    private fun onHighlightsLoaded(products: PagedList<Products>) {
        val zipcode = preferences?.getString("ZIPCODE", null)
        if (zipcode.isNullOrEmpty()) return

        emptyMessage?.hide()
        highlightRecycler?.show()
        highlightAdapter.submitList(products)

        // snapshot() copies only the items loaded at this moment, so the logged list covers the
        // loaded page and not the full paged list.
        logViewItemList(products.snapshot().map { it.toCardItem() }, null, "Em Destaque")
    }

    /**
     * Runs when an add-to-cart succeeds. Every listed id has its row or card reset, and the
     * activity is told the new cart total once, after all ids are handled.
     */
    private fun removeProductCardsAndNotify(productIds: List<String>, totalItems: Int) {
        productIds.forEach { productId ->
            productHolders[productId]?.resetBuyButton()
            productCards[productId]?.resetActionButton()
            // Cards are dropped once handled, so a repeated event for the same id does nothing.
            // Holders are dropped from their map as well.
            productCards.remove(productId)
            productHolders.remove(productId)
        }
        notifyParentPage(totalItems)
    }

    /**
     * On a failed add, rows hide their progress and cards play their animation. Entries are
     * dropped as on success, but the activity is not notified.
     */
    private fun removeProductCards(productIds: List<String>) {
        productIds.forEach { productId ->
            productHolders[productId]?.hideProgress()
            productCards[productId]?.playAnimation()
            productCards.remove(productId)
            productHolders.remove(productId)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // On a cancelled result every remembered row hides its progress. The map is not emptied
        // here, so the rows stay tracked for later result events.
        if (resultCode == Activity.RESULT_CANCELED) {
            productHolders.forEach { (_, viewHolderFromAdapter) -> viewHolderFromAdapter.hideProgress() }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The stored rows belong to the destroyed view's recycler, so they are released along with
        // it.
        productHolders.clear()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from the cart or a product screen refetches the last
        // order and the preferred collections, and asks the viewModel to check for an add-to-cart
        // retry.
        viewModel.getLastOrder()
        viewModel.getPreferredCollections()
        viewModel.checkRetryAddToCart()
    }

    /**
     * Handles a Login event. A ConnectException passes the connection error text to the login
     * launcher, and any other error passes null.
     */
    private fun showError(error: Throwable) {
        DeepLinkHelper.LoginLauncher.launchLogin(
            this@HomeFragment,
            if (error is ConnectException) getString(Strings.connection_error) else null
        )
    }

    private fun openGalbeRel() {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("marketapp://"+getString(Strings.deeplink_host)+".example/ready_meals")
            ).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        )
    }

    private fun saveBannerDismissed() {
        // apply writes the flag asynchronously. The in-memory preferences reflect it immediately.
        preferences?.edit()
            ?.putBoolean("ShowBannerInStore", false)
            ?.apply()
    }

    private fun openStoreLanding() {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("marketapp://"+getString(Strings.deeplink_host)+".example/stores/landing")
            )
                .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        )
    }

    /**
     * Has no reference to the fragment. onShown does nothing, and onClick sends the sales-card tap
     * event whatever screenName is passed.
     */
    private class SalesCardListener : BaseCard.CardEventListener {
        override fun onShown(screenName: String) {

        }

        override fun onClick(screenName: String) {
            AnalyticsTracker.dispatchEvent(AnalyticsEvent("canal_vendas_card_home", EventAction.TAP))
        }
    }

    /**
     * Compares the raw type string with each ActionType's type. Recipes and stores ignore the
     * value, a collection uses the given title, and any unmatched type treats the value as a URL.
     */
    private fun dispatchOccasionAction(title: String, action: OccasionAction) {
        when (action.type) {
            ActionType.PRODUCT.type -> openProduct(action.value)
            ActionType.CATEGORY.type -> openCategory(action.value)
            ActionType.RECIPE.type -> openRecipes()
            ActionType.STORE.type -> openStores()
            ActionType.LINK.type -> openLink(action.value)
            ActionType.COLLECTION.type -> openCollection(title, action.value)
            else -> openUrl(action.value)
        }
    }

    /**
     * A null value does nothing. Any exception from startActivity, such as no app handling the
     * URI, is caught and ignored.
     */
    private fun openUrl(value: String?) {
        try {
            value?.let { startActivity(Intent(Intent.ACTION_VIEW, value.toUri())) }
        } catch (e: Exception) {

        }
    }

    private fun openProduct(productId: String?) {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("marketapp://"+getString(Strings.deeplink_host)+".example/product/${productId}")
            ).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        )
    }

    private fun openCategory(categoryId: String?) {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("marketapp://"+getString(Strings.deeplink_host)+".example/products/category/$categoryId")
            ).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        )
    }

    /**
     * Also used for occasions without an action, which pass their own id. The title travels as the
     * "title" extra.
     */
    private fun openCollection(title: String?, collectionId: String?) {
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("marketapp://"+getString(Strings.deeplink_host)+".example/products/collection/$collectionId")
        )
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT).putExtra("title", title)
        startActivity(intent)
    }

    private fun openRecipes() {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("marketapp://"+getString(Strings.deeplink_host)+".example/recipes")
            ).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        )
    }

    private fun openStores() {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("marketapp://"+getString(Strings.deeplink_host)+".example/stores")
            ).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        )
    }

    /**
     * Opens the link in a Custom Tab with the toolbar colour and the page title shown, and the URL
     * bar hides on scroll. A null link does nothing.
     */
    private fun openLink(link: String?) {
        if (link != null) {
            CustomTabsIntent.Builder()
                .apply {
                    setToolbarColor(ContextCompat.getColor(requireContext(), Colors.toolbar))
                    setShowTitle(true)
                    enableUrlBarHiding()
                }
                .build().launchUrl(requireContext(), link.toUri())
        }
    }

    /**
     * Opens suggestions for the category with the title extra, then logs the screen_view after the
     * start request.
     */
    private fun openProductSuggestions(categoryId: String?, title: String?) {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                "marketapp://${getString(Strings.deeplink_host)}.example/products/suggestion/$categoryId".toUri()
            ).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT).putExtra("title", title)
        )
        logScreenView("Compra rápida")
    }

    /**
     * The current status is the first timeline entry's info, and the timeline is all infos joined
     * by ", ". For ["Pago", "Enviado"] that gives "Pago" and "Pago, Enviado". A null or empty
     * timeline gives two empty strings.
     */
    private fun logOrderStatusCard(timeline: List<TrackingItem>?) {
        AnalyticsTracker.dispatchEvent(
            AnalyticsEvent(
                "status_pedido_card_home", EventAction.VIEW,
                mapOf(
                    "current" to (timeline?.firstOrNull()?.info ?: ""),
                    "timeline" to (timeline?.joinToString(", ") { it.info } ?: ""),
                )
            )
        )
    }

    /**
     * Reports one item with quantity 1 in BRL, its price converted from the display string by
     * parsePrice.
     */
    private fun logAddToCart(adapted: ProductCardItem) {
        AnalyticsTracker.dispatchEvent(
            AnalyticsEvent(
                "add_to_cart", EventAction.TAP,
                mapOf(
                    "items" to arrayOf(
                        Bundle().apply {
                            putString("item_id", adapted.id)
                            putString("item_name", adapted.name)
                            putString("currency", "BRL")
                            putDouble("price", adapted.price.parsePrice())
                            putInt("quantity", 1)
                        }
                    )
                )
            )
        )
    }

    /**
     * Builds one Bundle per product with item_variant always empty. An empty product list gives an
     * empty items array.
     */
    private fun logViewItemList(products: List<ProductCardItem>, id: String?, name: String?) {
        AnalyticsTracker.dispatchEvent(
            AnalyticsEvent(
                "view_item_list", EventAction.VIEW,
                mapOf(
                    "item_list_id" to id,
                    "item_list_name" to name,
                    "items" to products.map { product ->
                        Bundle().apply {
                            putString("item_id", product.id)
                            putString("item_name", product.name)
                            putString("item_category", product.category)
                            putString("item_variant", "")
                            putString("item_brand", product.brand)
                            putDouble("price", product.price.parsePrice())
                        }
                    }.toTypedArray()
                )
            )
        )
    }

    /**
     * Unlike select_promotion, the fields go in a flat map rather than an items Bundle, with
     * creative_slot and quantity sent as null.
     */
    private fun logViewPromotion(promotion: Occasions) {
        AnalyticsTracker.dispatchEvent(
            AnalyticsEvent(
                "view_promotion", EventAction.VIEW,
                mapOf(
                    "item_id" to promotion.action?.value,
                    "item_name" to promotion.action?.type,
                    "creative_name" to promotion.name,
                    "creative_slot" to null,
                    "currency" to "BRL",
                    "promotion_id" to promotion.id,
                    "promotion_name" to promotion.name,
                    "quantity" to null
                )
            )
        )
    }

    /**
     * id and name are null or "Em Destaque" for highlight taps, and the section's id and title for
     * carousel taps.
     */
    private fun logSelectItem(adapted: ProductCardItem, id: String?, name: String?) {
        AnalyticsTracker.dispatchEvent(
            AnalyticsEvent(
                "select_item", EventAction.TAP,
                mapOf(
                    "item_list_id" to id,
                    "item_list_name" to name,
                    "items" to arrayOf(
                        Bundle().apply {
                            putString("item_id", adapted.id)
                            putString("item_name", adapted.name)
                            putString("currency", "BRL")
                            putDouble("price", adapted.price.parsePrice())
                            putInt("quantity", 1)
                        }
                    )
                )
            )
        )
    }

    /**
     * The action value and type fill item_id and item_name, and both are null when the occasion
     * has no action.
     */
    private fun logSelectPromotion(promotion: Occasions) {
        AnalyticsTracker.dispatchEvent(
            AnalyticsEvent(
                "select_promotion", EventAction.TAP,
                mapOf(
                    "items" to arrayOf(
                        Bundle().apply {
                            putString("item_id", promotion.action?.value)
                            putString("item_name", promotion.action?.type)
                            putString("creative_name", promotion.name)
                            putString("currency", "BRL")
                            putString("promotion_id", promotion.id)
                            putString("promotion_name", promotion.name)
                        }
                    )
                )
            )
        )
    }

    /**
     * screen_class is always this fragment's simple class name, whichever screen is being opened.
     */
    private fun logScreenView(name: String?) {
        AnalyticsTracker.dispatchEvent(
            AnalyticsEvent(
                "screen_view", EventAction.VIEW,
                mapOf(
                    "screen_name" to name,
                    "screen_class" to HomeFragment::class.java.simpleName
                )
            )
        )
    }

    private fun String.parsePrice(): Double {
        return this.split("|")[0].replace("[^\\d]".toRegex(), "").toDouble().div(100)
    }
}
