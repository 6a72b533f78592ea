/*
 * Shows a category's products: the link id read from the fragment arguments is dispatched as
 * Action.Load, and renderState routes each ProductsViewState from the view model to a binder. A
 * loaded category fills the header, the sub-category list and the sort and category buttons. A
 * ZipCode state with a non-empty query saves searchQuery and dispatches filter and product
 * requests built from buildLinkQuery. Every sort or filter change resets the product list first,
 * then picks a motion transition based on how many links getLinks returns. Buy taps wait in
 * pendingActions until a cart update, failure, cancel or action result clears them, and product
 * lists and cart additions are reported to EcommerceEvents.
 */
package com.ellaria.mercadocarne.client.features.categories.products.ui

import app.analytics3.EcommerceEvents
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base2.BaseActivityContract
import cart.CartProductItem
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.features.categories.main.model.CategoryItem
import com.ellaria.mercadocarne.client.features.categories.main.model.SpecificationItem
import com.ellaria.mercadocarne.client.features.products.list.models.ProductItem
import com.ellaria.mercadocarne.components.buttons.action.ActionButton
import app.products.BuyProductFailed as ActionFailed
import app.products.BuyProductState as CartUpdated
import app.products.CategoryFailed as CategoryError
import app.products.CategoryLoaded
import contract.NewProductsContract
import app.products.ProductsFailed as ProductsError
import app.products.ProductsLoaded
import app.products.ProductsViewState
import app.products.FiltersFailed as SpecificationsError
import app.products.FiltersLoaded as SpecificationsLoaded
import app.binding.FragmentNewProductsBinding
import ecommerce.EventProductList
import app.core.ext.makeStatusBarTransparent
import filter.FilterItem
import ui.loading.LoadingAnimationView as LoadingAttacher
import base.BaseBindingFragment as BaseMvpFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.products.ui.parseLinkSegments as addLink
import app.products.ui.appendProducts
import app.products.ui.bindCategoryHeader
import app.products.ui.bindFilterButton as bindFilterDialogButton
import app.products.ui.bindSpecificationButtons
import app.products.ui.buildLinkQuery
import app.products.ui.clearState
import app.products.ui.deselectCategory
import app.products.ui.deselectSort
import app.products.ui.getLinks
import app.products.ui.openProduct
import app.products.ui.resetProducts
import app.products.ui.selectCategory
import app.products.ui.selectSort
import app.products.ui.setupFinalTransition
import app.products.ui.setupMotionTransitions
import app.products.ui.setupProductList
import app.products.ui.setupSubCategoryList
import app.products.ui.setupToolbar
import app.products.ui.requestZipcode as showEmptySearch
import app.products.ui.bindFilterDialogButton as showSortOptions
import app.products.ui.updateSubCategories
import app.mapper.toCartProduct
import app.mapper.toCartRequest
import app.mapper.toProductItemFromOrder
import app.mapper.toSpecificationFilter
import app.mapper.toSubCategoryFilter
import app.actions.Action
import app.actions.NewProductsViewModel

class NewProductsFragment : BaseMvpFragment<FragmentNewProductsBinding, NewProductsViewModel, ProductsViewState>(), NewProductsContract.View {

    /**
     * Set only by readArguments; loadInitialData backs out of the screen when it is still null.
     */
    private var linkId: String? = null

    /**
     * Stays empty until a ZipCode state with a non-empty query arrives, so any sort or filter
     * chosen before then passes an empty query.
     */
    private var searchQuery = ""

    /**
     * Buy actions that have been dispatched but not yet resolved, each tied to its button. Entries
     * leave on a cart update or failure for that button, or all at once on cancel or action
     * result.
     */
    private val pendingActions = mutableListOf<Action.Buy>()

    private val presenter by viewModel<NewProductsViewModel>()
    private val cart by inject<EcommerceEvents>()

    override fun readArguments() {
        try {
            // The cast to String? throws if the argument holds another type; catching Throwable
            // turns that into leaving the screen rather than crashing.
            linkId = getArgument("id") as String?
        } catch (e: Throwable) {
            activity?.onBackPressed()
        }
    }

    override fun setupViews(binding: FragmentNewProductsBinding) {
        setupToolbar(binding.toolbar)
        setupMotionTransitions(binding.motionLayout)
        // A sub-category tap jumps straight to the final transition and clears the loaded products
        // before selecting, so new results are not appended to the old ones.
        setupSubCategoryList(binding.categoriesList) { _, subCategoryItem ->
            setupFinalTransition(binding.motionLayout)
            resetProducts(binding.productList)
            selectCategory(binding.abFilterCategory, searchQuery, subCategoryItem.linkId, subCategoryItem.name)
        }
        // Paints the status bar white; onDestroyView switches it back to transparent.
        setStatusBarLight()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        activity?.makeStatusBarTransparent()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs only in onDestroy, not onDestroyView, so whatever clearState resets survives a view
        // being recreated.
        clearState()
    }

    override fun provideViewModel() = presenter

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentNewProductsBinding.inflate(inflater, container, false)

    override fun renderState(state: ProductsViewState) {
        // Loading is handled here and falls into the empty else branch below; every other state
        // removes the overlay.
        toggleLoading(state is ProductsViewState.Loading)
        // Each error state falls back to the generic error string when its message is null.
        when (state) {
            is CategoryLoaded -> bindCategory(state.category)
            is CategoryError -> showError(state.message ?: getString(R.string.error_generic))
            is ProductsViewState.ZipCode -> showSearch(state.query)
            is SpecificationsLoaded -> showSpecificationFilters(state.filters)
            is SpecificationsError -> showError(state.message ?: getString(R.string.error_generic))
            is ProductsLoaded -> showProducts(state.products)
            is ProductsError -> showError(state.message ?: getString(R.string.error_generic))
            is CartUpdated -> applyCartUpdate(state.button, state.cartProduct, state.position)
            is ActionFailed -> handleError(state.button, state.message)
            else -> {}
        }
    }

    private fun bindCategory(item: CategoryItem) {
        addLink(item.linkId)
        updateSubCategories(item.subCategories, binding.categoriesList.adapter)
        bindCategoryHeader(item, binding.ivProduct, binding.tvTitle, binding.tvDescription, binding.tvToolbarTitle)
        binding.abSort.setOnClickListener {
            showSortOptions(
                binding.abSort,
                getString(R.string.btn_sort),
                { _, title, id ->
                    resetProducts(binding.productList)
                    selectSort(binding.abSort, searchQuery, title, id)
                },
                { _, title ->
                    resetProducts(binding.productList)
                    deselectSort(binding.abSort, searchQuery, title)
                }
            )
        }
        binding.abFilterCategory.setOnClickListener {
            bindFilterDialogButton(
                binding.abFilterCategory,
                getString(R.string.label_categories),
                item.subCategories.map { subCategory ->
                    subCategory.toSubCategoryFilter(binding.abFilterCategory.buttonLabel == subCategory.name)
                },
                { _, title, id ->
                    resetProducts(binding.productList)
                    selectCategory(binding.abFilterCategory, searchQuery, id, title)
                    // After a selection, more than one link (e.g. size 2) applies the final
                    // transition; after a deselection, one or fewer links (e.g. size 1) sets the
                    // motion transitions up again.
                    if (getLinks().size > 1) setupFinalTransition(binding.motionLayout)
                },
                { _, title, id ->
                    resetProducts(binding.productList)
                    deselectCategory(binding.abFilterCategory, searchQuery, id, title)
                    if (getLinks().size <= 1) setupMotionTransitions(binding.motionLayout)
                }
            )
        }
    }

    private fun showSearch(query: String) {
        // An empty query only calls showEmptySearch and leaves searchQuery and the product list
        // untouched.
        if (query.isEmpty()) {
            showEmptySearch()
        } else {
            searchQuery = query
            setupProductList(binding.productList, query)
            // Filters and products are both requested with the same query and the links
            // buildLinkQuery returns at this moment.
            presenter.dispatch(
                Action.Filters(query, buildLinkQuery())
            )
            presenter.dispatch(
                Action.Products2(
                    query,
                    buildLinkQuery(),
                    "",
                    0,
                )
            )
        }
    }

    private fun toggleLoading(show: Boolean) {
        if (show) LoadingAttacher.addIfAbsent(binding.root) else LoadingAttacher.removeFrom(binding.root)
    }

    /**
     * The position from the state arrives as title and is what updateCartBadge receives.
     */
    private fun applyCartUpdate(button: ActionButton, item: CartProductItem?, title: Int) {
        button.playAnimation()
        (activity as? BaseActivityContract)?.updateCartBadge(title)
        // Drops every pending entry whose view equals this button, including repeated taps on it.
        pendingActions.removeAll { it.view == button }
        // With a null cart product the animation and badge update still run, but nothing is sent
        // to addToCart.
        if (item != null) {
            cart.addToCart(item.toProductItemFromOrder().toCartRequest())
        }
    }

    private fun handleError(button: ActionButton, message: String?) {
        // A failed buy hides the button and reports the error, then forgets the pending entry just
        // as a success does.
        button.hide()
        showError(message ?: getString(R.string.error_generic))
        pendingActions.removeAll { it.view == button }
    }

    private fun setStatusBarLight() {
        requireActivity().window.apply {
            // Replaces every system UI flag set earlier, including any from
            // makeStatusBarTransparent, with dark-icon mode before painting the bar white.
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            statusBarColor = Color.WHITE
        }
    }

    override fun onProductClick(view: View, item: ProductItem) = openProduct(item)

    override fun onBuyClick(view: ActionButton, id: String, quantity: Int, isOrder: Boolean) {
        val action = Action.Buy(view, id, quantity)
        // Recorded before dispatch so that a later CartUpdated or ActionFailed state for this
        // button can find and remove it.
        pendingActions.add(action)
        presenter.dispatch(action)
    }

    override fun onActionCancelled() {
        // Iterates a copy so that removing from pendingActions inside the loop does not throw
        // ConcurrentModificationException.
        pendingActions.toList().forEach {
            it.view.hide()
            pendingActions.remove(it)
        }
    }

    override fun onActionResult(intent: Intent, item: FilterItem) {
        // Re-dispatches each held buy action once and drops it. If it needs another attempt, it
        // has to be queued again through onBuyClick.
        pendingActions.toList().forEach {
            presenter.dispatch(it)
            pendingActions.remove(it)
        }
    }

    override fun loadInitialData() {
        val id = linkId
        if (id != null) {
            presenter.dispatch(Action.Load(id))
        } else {
            activity?.onBackPressed()
        }
    }

    private fun showProducts(products: List<ProductItem>) {
        appendProducts(products, binding.productList)
        // Reports only the batch just received, not the whole list that appendProducts has built
        // up.
        cart.viewItemList(
            EventProductList(
                listItems = products.map { it.toCartProduct() }
            )
        )
    }

    private fun showSpecificationFilters(specifications: List<SpecificationItem>) {
        specifications.forEach {
            // Adds one button per specification; its dialog works like the category filter, but
            // the selection is applied to that specification's own button.
            bindSpecificationButtons(binding.clFilters, it) { actionButton, spec ->
                bindFilterDialogButton(
                    actionButton,
                    spec.display,
                    spec.filters.map { filter ->
                        filter.toSpecificationFilter(actionButton.buttonLabel == filter.name)
                    },
                    { _, title, id ->
                        resetProducts(binding.productList)
                        selectCategory(actionButton, searchQuery, id, title)
                        if (getLinks().size > 1) setupFinalTransition(binding.motionLayout)
                    },
                    { _, title, id ->
                        resetProducts(binding.productList)
                        deselectCategory(actionButton, searchQuery, id, title)
                        if (getLinks().size <= 1) setupMotionTransitions(binding.motionLayout)
                    }
                )
            }
        }
    }

    companion object
}
