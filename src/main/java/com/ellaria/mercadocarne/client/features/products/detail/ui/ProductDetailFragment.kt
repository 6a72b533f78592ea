/*
 * Shows one product's detail screen: the photo stories, the price, an optional promotional stamp,
 * cashback, recipes, and buttons for similar or recommended lists. readArguments takes the product
 * or a bare id from the arguments, and loadData asks the view model for work. States then come
 * back through renderState: a missing zip code opens a location request, a loaded zip code
 * requests the product by sku, and a loaded product rebinds every view through updateViews. Adding
 * to the cart dispatches to the view model and logs an ecommerce event. A ProductAdded state
 * updates the cart badge, plays the button animation and closes the screen.
 */
package com.ellaria.mercadocarne.client.features.products.detail.ui

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import analytics.AnalyticsEvent
import analytics.EventAction
import app.base2.BaseActivityContract
import app.base2.BaseRecyclerAdapter
import com.google.android.material.snackbar.Snackbar
import com.ellaria.easypay.features.search.model.Products
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.client.ui.activity.RecipeDetailActivity
import com.ellaria.mercadocarne.client.features.products.list.models.ListItem
import com.ellaria.mercadocarne.client.features.products.list.models.ProductItem
import com.ellaria.mercadocarne.client.features.products.list.ui.ProductsActivity
import com.ellaria.mercadocarne.client.features.recipes.main.model.RecipeItem
import com.ellaria.mercadocarne.client.features.support.ui.SupportFragment
import com.ellaria.mercadocarne.components.buttons.action.ActionButton
import com.ellaria.mercadocarne.components.widgets.stories.StoriesView
import com.ellaria.mercadocarne.core.models.responses.RemoteSettings
import app.binding.ProductDetailBinding
import app.dialog3.DialogFactory
import app.analytics3.EcommerceEvents
import app.ui.state.UiEvent
import app.extensions.hide
import app.extensions.show
import kotlinx.coroutines.launch
import app.products.query.ProductListType
import base.BaseBindingFragment as BaseViewModelFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import deeplink.DeepLinkFactory.Navigator as ResultRequest
import app.sheet.BottomSheetControls
import app.recipes.state.*
import app.analytics.AnalyticsTracker
import app.mapper.toCartRequest as toEcommerceItem
import app.mapper.toProductItem
import app.util.DensityUtils
import app.cart.nav.CartRoute
import app.cart.nav.ProductDetailViewModel

@SuppressLint("SetTextI18n")
class ProductDetailFragment : BaseViewModelFragment<ProductDetailBinding, ProductDetailViewModel, RecipeState>(),
    StoriesView.OnStoryListener,
    ActionButton.ActionListener,
    BaseRecyclerAdapter.OnItemClickListener<ListItem> {


    /**
     * Stays null until it comes from the arguments or from a ProductLoaded state; every binder
     * reads it with safe calls and blank fallbacks, so views can be bound before it arrives.
     */
    private var product: ProductItem? = null

    /**
     * Set when the user taps add, so that onLoginResult can repeat the add once a login finishes.
     */
    private var pendingAddToCart: Boolean = false

    private var helpDialog: BottomSheetControls? = null

    /**
     * Is set in readArguments from the product id or the "id" argument, and is read when
     * ZipCodeLoaded asks for the product; it is not assigned if readArguments throws.
     */
    private lateinit var sku: String

    private val cartService: EcommerceEvents by inject()

    override val viewModel: ProductDetailViewModel by viewModel()

    /**
     * This same list object is handed to the recipe adapter, so showRecipes changes it in place
     * rather than replacing it.
     */
    private val recipeItems: MutableList<ListItem> = emptyList<ListItem>().toMutableList()

    /**
     * Plays a MotionLayout transition between two constraint sets, in whichever direction leaves
     * the current state.
     */
    private fun animate(
        from: Int,
        to: Int,
        onAnimationEnd: (() -> Unit)?
    ) {

        lifecycleScope.launch {

            with(binding.motionLayoutView) {

                setTransition(from, to)

                // If the layout already sits at from, it moves to the end; otherwise it moves back
                // to the start, so one call toggles both ways.
                if (currentState == from) transitionToEnd()
                else transitionToStart()

                // Runs as soon as the transition call returns, without waiting for a completion
                // listener.
                onAnimationEnd?.invoke()

            }

        }

    }

    private fun setupPromotionalFlag() {

        // Converts 8dp and 6dp padding into pixels for the current screen density.
        val horizontalPadding = DensityUtils.dpToPx(8, requireContext())

        val verticalPadding = DensityUtils.dpToPx(6, requireContext())

        binding.flagPromotionalProduct.apply {

            show()

            setBackgroundResource(R.drawable.rounded_corners_positive_8)
            setPadding(
                horizontalPadding,
                verticalPadding,
                horizontalPadding,
                verticalPadding
            )

        }

    }

    /**
     * Rebinds everything from product; setProduct calls it again whenever a product is loaded, so
     * listeners and the adapter are set once more each time.
     */
    private fun updateViews() {

        bindWeightControl()
        setupStories()
        bindProductInfo()

        setupBackButton()
        setupLoaderListener()
        setupScrollTopButton()
        setupMoreDetailsButton()
        setupSimilarButton()
        setupRecommendedButton()
        setupRecipesList()

        // With a product present, logs a view-item ecommerce event and asks the view model for its
        // recipes; with no product, both are skipped.
        product?.let {
            addToCart(it)
            viewModel.dispatch(CartRoute.RecipesDetail(it.id))
        }

    }

    private fun closeScreen() {

        activity?.apply {

            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)

            onBackPressed()
        }
    }

    /**
     * Runs on ProductAdded: updates the cart badge, plays the add animation and then leaves the
     * screen 1500 ms later.
     */
    private fun finishWithDelay(
        quantity: Int
    ) {

        (activity as? BaseActivityContract)?.updateCartBadge(quantity)

        val fragment = this

        with(binding.addButton) {

            playAnimation()

            postDelayed({

                fragment.closeScreen()

            }, 1500)

        }

    }

    /**
     * Only the first cashback entry is shown; an empty list still shows the view, with null icon,
     * title and subtitle.
     */
    private fun bindCashback(cashback: List<RemoteSettings.Cashback>) {

        with(binding.cashbackView) {
            show()
            icon = cashback.firstOrNull()?.imageUrl
            title = cashback.firstOrNull()?.title
            subtitle = cashback.firstOrNull()?.caption
        }

    }

    private fun requestLocation() {

        // Asks for the zip code; the product is loaded once it arrives, cancelling leaves the screen
        ResultRequest.forResult { "zipcode" }
            .withContext { context }
            .onResult {
                // When the zip code arrives, the same action is dispatched that loadData sends
                // when there is no product.
                viewModel.dispatch(
                    action = CartRoute.CartCleared
                )
            }
            .onCancel {
                activity?.onBackPressed()
            }

    }

    private fun hideRecipes() {
        with(binding) {
            recipeTitleView.isVisible = false
            recipesView.isVisible = false
        }
    }

    private fun showFailure(message: String) {
        with(binding) {
            addButton.stopLoading()
            Snackbar.make(motionLayoutView, message, Snackbar.LENGTH_SHORT).show()
        }
    }

    private fun setProduct(product: ProductItem) {
        this.product = product
        updateViews()
    }

    /**
     * Fills the shared list in place and refreshes the adapter set up in setupRecipesList.
     */
    private fun showRecipes(recipes: List<RecipeItem>) {
        with(binding) {
            recipeTitleView.isVisible = true
            recipesView.isVisible = true
            recipeItems.clear()
            recipeItems.addAll(recipes)
            recipesView.adapter?.notifyDataSetChanged()
        }
    }

    private fun setupLoaderListener() {
        binding.addButton.observeClick(this)
    }

    /**
     * The "next" control on the stories shows only when the unit is "kg", in any letter case.
     */
    private fun bindWeightControl() {
        with(binding) {
            val weight = product?.measureUnit?.equals("kg", true) == true
            when {
                weight -> {
                    storiesView.setNextVisibility(View.VISIBLE)
                }
                else -> {
                    storiesView.setNextVisibility(View.GONE)
                }
            }
        }
    }

    private fun setupStories() {
        with(binding) {
            storiesView.apply {
                setupListener(this@ProductDetailFragment)
                setImages(product?.images ?: emptyList())
            }
        }
    }

    /**
     * Shows the stamp both as a flag and in the details section; a null or empty stamp only hides
     * the flag.
     */
    private fun bindProductInfo() {

        if (product?.stamp.isNullOrEmpty()) {
            binding.flagPromotionalProduct.hide()
        } else {

            setupPromotionalFlag()

            binding.flagPromotionalProduct.text = product?.stamp

            binding.flagPromotionalProductDetails.show()
            binding.flagPromotionalProductDetails.text = product?.stamp

        }

        binding.titleView.text = product?.name ?: ""

        binding.smallerTitleView.text = product?.name ?: ""

        binding.descriptionView.text = product?.description ?: ""

        // Normalizes the unit for display: "KG" becomes "kg" and "Un" becomes "un"; a null unit
        // gives null, which the price line prints as blank.
        val measureUnit = if (product?.measureUnit.equals("kg", true)) {
            "kg"
        } else {
            product?.measureUnit?.lowercase()
        }

        // For example, price "r$ 10,00" with unit "KG" gives "R$ 10,00 | kg".
        binding.priceView.text = "${product?.price?.uppercase() ?: ""} | ${measureUnit ?: ""}"

    }

    /**
     * Moves from the end constraint set back to the start one and turns the stories back on.
     */
    private fun setupMoreDetailsButton() {

        val fragment = this

        binding.moreInfoButton.setOnClickListener {

            fragment.animate(R.id.end, R.id.start) {
                fragment.binding.storiesView.enable()
            }

        }

    }

    /**
     * Collapses to the end constraint set, turns off the stories, and scrolls to the top 250 ms
     * later.
     */
    private fun setupScrollTopButton() {

        val fragment = this

        binding.lessInfoButton.setOnClickListener { view ->

            fragment.animate(R.id.start, R.id.end) {

                fragment.binding.storiesView.disable()

                view.postDelayed( {
                    fragment.binding.scrollView.scrollTo(0, 0)
                }, 250)

            }

        }

    }

    private fun setupRecommendedButton() {

        val fragment = this

        binding.recommendedButton.setOnClickListener {

            // Opens the recommended list for this product; it uses the tapped button's label as
            // the title and an empty id if there is no product.
            ProductsActivity.start(
                context = fragment.requireContext(),
                type = ProductListType.RECOMMENDED,
                id = product?.id ?: "",
                title = (it as Button).text.toString()
            )

        }

    }

    private fun setupRecipesList() {

        with(binding.recipesView) {
            // The grid takes its item spacing from the list's own start padding.
            val spacing = paddingStart
            val data = recipeItems
            val listener = this@ProductDetailFragment
            val adapter = RecipeGridAdapter(spacing, data, listener).apply {
                setHasStableIds(true)
            }
            setAdapter(adapter)
            setHasFixedSize(true)
        }

    }

    private fun setupBackButton() {

        val fragment = this

        binding.removeButton.setOnClickListener {
            fragment.activity?.onBackPressed()
        }

    }

    private fun setupSimilarButton() {

        val fragment = this

        binding.similarButton.setOnClickListener {

            ProductsActivity.start(
                context = fragment.requireContext(),
                type = ProductListType.SIMILAR,
                id = product?.id ?: "",
                title = (it as Button).text.toString()
            )

        }

    }

    private fun showOutOfStock() {
        with(AlertDialog.Builder(requireContext())) {
            setTitle(context.resources.getString(R.string.app_name))
            setMessage(context.resources.getString(R.string.out_of_stock))
            setNeutralButton(R.string.btn_ok) { dialog, _ -> dialog.dismiss() }
            show()
            binding.addButton.stopLoading()
        }
    }

    /**
     * Logs an ecommerce add-to-cart event with the quantity currently shown on the counter.
     */
    private fun addToCartWithQuantity(product: ProductItem) {

            cartService.addToCart(product.copy(
                quantity = binding.counterView.count
            ).toEcommerceItem())

    }

    /**
     * Despite the name, this only logs a view-item ecommerce event.
     */
    private fun addToCart(product: ProductItem) {

        cartService.viewItem(product.toEcommerceItem())

    }

    /**
     * An available product sets the pending flag, dispatches AddToCart when both sku and policy
     * are non-null, and logs the add event. A missing or unavailable product shows the
     * out-of-stock dialog instead.
     */
    override fun onAction() {

        product
            ?.takeIf {
                it.isAvailable
            }
            ?.also {

                pendingAddToCart = true

                val sku: String? = product?.sku
                val quantity: Int? = product?.policy

                if (sku != null && quantity != null) {
                    viewModel.dispatch(
                        action = CartRoute.AddToCart(
                            sku,
                            quantity,
                            binding.counterView.count
                        )
                    )
                }

                product?.let {
                    addToCartWithQuantity(it)
                }

            }

            ?: run {
                showOutOfStock()
            }

    }

    /**
     * With no product from the arguments, it first dispatches CartCleared; CartHome is dispatched
     * in every case.
     */
    override fun loadData() {

        if (product == null) {
            viewModel.dispatch(
                action = CartRoute.CartCleared
            )
        }

        viewModel.dispatch(
            action = CartRoute.CartHome
        )

    }

    /**
     * Opens a help alert; its support action opens SupportFragment as a cancelable dialog.
     */
    override fun onNext() {

        helpDialog = DialogFactory.createAlert(
            title = getString(R.string.help_title_product_details),
            message = getString(R.string.help_desc_product_details)
        )
            .withPrimaryButton(
                title = getString(R.string.btn_ok),
                action = { dialog ->
                    dialog.dismiss()
                }
            )
            .withSupportAction {
                DialogFactory
                    .createFragmentDialog(
                        fragment = SupportFragment(),
                        cancelable = true
                    )
                    .show(parentFragmentManager)
            }
            .show(
                fm = parentFragmentManager
            )

    }

    private companion object {

        private const val PARCELABLE_ARG = "item"

        private const val EXTRA_EASY_PRODUCT = "EXTRA_EASY_PRODUCT"

    }

    override fun onLoginCancelled() {
        onClose()
    }

    /**
     * The flag is cleared only after onAction returns, since onAction sets it to true again.
     */
    override fun onLoginResult(
        intent: Intent,
        action: UiEvent
    ) {
        when {
            pendingAddToCart -> {
                onAction()
                pendingAddToCart = false
            }
        }
    }

    override fun setupViews(binding: ProductDetailBinding) {

        (activity as? BaseActivityContract)?.setBottomBarVisible(false)

        updateViews()

    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ProductDetailBinding =
        ProductDetailBinding.inflate(inflater)

    override fun onClose() {
        closeScreen()
    }

    /**
     * Tries a ProductItem first, then a Products converted to ProductItem. With neither, it keeps
     * only the "id" string, or an empty one. Any exception closes the screen.
     */
    override fun readArguments() {

        try {


            var arg: ProductItem? = arguments?.getParcelable(PARCELABLE_ARG)

            if (arg == null) {

                arg = arguments?.getParcelable<Products>(EXTRA_EASY_PRODUCT)
                    ?.let {
                        it.toProductItem()
                    }

            }

            product = arg

            product?.let {
                sku = it.id
            }

            if (arg == null) sku = arguments?.getString("id") ?: ""

        } catch (e: Exception) {
            closeScreen()
        }

    }

    /**
     * Only recipe items react: they open the recipe detail screen and log a tap under the recipe's
     * name.
     */
    override fun onItemClick(
        view: View,
        item: ListItem
    ) {

        when (item) {
            is RecipeItem -> {

                val context = requireContext()

                val intent = RecipeDetailActivity.createIntent(context, item)

                startActivity(intent)

                AnalyticsTracker.dispatchEvent(AnalyticsEvent(item.name, EventAction.TAP))

            }
            else -> {
                // no-op
            }
        }

    }

    /**
     * Maps each view-model state to one UI step; ZipCodeLoaded passes the sku from readArguments
     * together with the zip code.
     */
    override fun renderState(state: RecipeState) {
        when (state) {
            is Empty -> requestLocation()
            is ZipCodeLoaded -> {
                viewModel.dispatch(
                    action = CartRoute.ProductDetail(sku, state.value)
                )
            }
            is Idle -> hideRecipes()
            is Success -> showRecipes(state.recipes)
            is Failure -> showFailure(state.message)
            is ProductLoaded -> setProduct(state.product)
            is ProductAdded -> finishWithDelay(state.quantity)
            is Error -> onClose()
            is CashbacksLoaded -> bindCashback(state.cashbacks)
            is Loading -> binding.cashbackView.hide()
        }
    }

    /**
     * Logs the screen view each time the fragment starts, so returning to it logs again.
     */
    override fun onStart() {
        super.onStart()
        AnalyticsTracker.dispatchEvent(AnalyticsEvent("Detalhe do produto", EventAction.VIEW))
    }

}
