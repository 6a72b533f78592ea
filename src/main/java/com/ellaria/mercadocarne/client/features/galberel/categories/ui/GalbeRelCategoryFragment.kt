/*
 * Shows the products of one category, loaded only after a zip code is known. readArguments fills
 * linkId, name and type from required extras, and initView uses name for the header and wires the
 * product list to open details. render routes each UiState from the view model: a zip code state
 * either starts the zip code flow or requests products, and loaded products are appended to the
 * list. Buy taps from onAction go into pendingButtons before they are dispatched, and a success or
 * error state for the same button removes them. cancelPendingButtons hides and drops every pending
 * entry, while onPendingActionResult sends each one again.
 */
package com.ellaria.mercadocarne.client.features.galberel.categories.ui

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import app.base2.BaseActivityContract
import base.BaseBindingFragment as BaseBindingViewModelFragment
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.components.buttons.action.ActionButton
import com.ellaria.mercadocarne.core.models.responses.Products
import app.binding.FragmentGalbeRelCategoryBinding
import app.ui.state.UiEvent
import app.core.ext.makeStatusBarWhite
import app.core.ext.setBindingVisibility
import app.core.ext.showProductDetail
import app.ui.action.ActionListener
import app.galberel.category.appendProducts
import app.galberel.category.bindProductList
import app.galberel.category.setupZipCodeFlow
import app.product.ProductAction
import app.product.GalbeRelCategoryViewModel
import app.ui.state2.ActionErrorState
import app.ui.state2.ActionSuccessState
import app.ui.state2.ErrorState
import app.ui.state2.ProductsLoaded
import app.ui.state2.UiState
import app.mapper.toProductListItem
import org.koin.androidx.viewmodel.ext.android.viewModel

class GalbeRelCategoryFragment :
    BaseBindingViewModelFragment<
            FragmentGalbeRelCategoryBinding,
            GalbeRelCategoryViewModel,
            UiState
            >(), ActionListener {

    lateinit var name: String
    lateinit var type: String
    lateinit var linkId: String
    lateinit var zipCode: String

    // Buy actions that were dispatched but have had no result yet. A result is matched back by
    // view reference, so every entry for that button is dropped at once.
    private val pendingButtons = arrayListOf<ProductAction.Buy>()

    override val viewModel: GalbeRelCategoryViewModel by viewModel()

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentGalbeRelCategoryBinding {
        return FragmentGalbeRelCategoryBinding.inflate(
            inflater, container, false
        )
    }

    override fun initView(binding: FragmentGalbeRelCategoryBinding) {
        activity?.makeStatusBarWhite()

        (activity as? BaseActivityContract)
            ?.setBottomBarVisible(false)

        binding.apply {
            backButton.setOnClickListener(::onBackClick)

            // The title depends on whether the category name equals the R.string.all text: that
            // name gets good_or_you, and any other name gets the generic category title.
            screenText.text =
                if (name == getString(R.string.all))
                    getString(R.string.good_or_you)
                else getString(R.string.category)

            categoryText.text = name

            // A tap on a list item opens the product detail for that item's sku. The position
            // argument is ignored.
            bindProductList(
                infiniteRecyclerView = binding.productList
            ) { _, readMeals ->
                showProductDetail(readMeals.sku)
            }
        }
    }

    private fun onBackClick(view: View) {
        findNavController().navigateUp()
    }

    override fun render(state: UiState) {
        // The visibility flag passed for the root is true only for EmptyState and false for every
        // other state.
        setBindingVisibility(state is UiState.EmptyState, binding.root)

        when (state) {
            is UiState.ZipCodeState -> onZipCodeSubmitted(
                zipCode = state.data
            )

            is ProductsLoaded ->
                showProducts(
                    data = state.products
                )

            is ErrorState -> showError(
                message = state.message
                    ?: getString(R.string.error_generic)
            )

            is ActionSuccessState ->
                onCartUpdated(
                    button = state.view,
                    total = state.totalItems
                )

            is ActionErrorState ->
                showButtonError(
                    button = state.view,
                    message = state.message
                )
            else -> Unit
        }
    }

    private fun showProducts(data: Products) {
        // Products are appended rather than replaced, so each ProductsLoaded state adds its page
        // to the items already in the list.
        appendProducts(data.products.map { it.toProductListItem() }, binding.productList)
    }

    override fun onAction(view: ActionButton, id: String, action: Int, b: Boolean) {
        val buyAction = ProductAction.Buy(view, id, action)
        // The action is recorded before it is dispatched, so a result state that arrives straight
        // away still finds its entry.
        pendingButtons.add(buyAction)
        viewModel.dispatch(buyAction)
    }

    override fun readArguments() {
        // Fields are read in order, and the first missing extra stops the block. For example, if
        // "name" is missing, linkId is set but name and type stay uninitialised, and the host
        // activity backs out.
        this.runCatching {
            linkId = getRequiredExtra(
                key = "linkId"
            )

            name = getRequiredExtra(
                key = "name"
            )

            type = getRequiredExtra(
                key = "type"
            )
        }.onFailure {
            activity?.onBackPressed()
        }
    }

    private fun showButtonError(
        button: ActionButton,
        message: String?
    ) {
        button.hide()
        showError(message ?: getString(R.string.error_generic))
        // The error is shown before the pending entries are removed, and the button stays hidden
        // afterwards.
        pendingButtons.removeIf { isSameButton(button, it) }
    }

    private fun isSameButton(
        button: ActionButton,
        button2: ProductAction.Buy
    ) = button2.view == button

    private fun onCartUpdated(
        button: ActionButton,
        total: Int
    ) {
        button.playAnimation()

        (activity as? BaseActivityContract)
            ?.updateCartBadge(total)

        // The badge count comes from the success state's totalItems, not from the size of this
        // list.
        pendingButtons.removeIf { isSameButtonItem(button, it) }
    }

    private fun isSameButtonItem(
        button: ActionButton,
        it: ProductAction.Buy
    ) = it.view == button

    private fun onZipCodeSubmitted(
        zipCode: String
    ) {
        // An empty zip code means none is known yet, so the zip code flow starts and no products
        // are requested.
        if (zipCode.isEmpty()) {
            setupZipCodeFlow()
        } else {
            this.zipCode = zipCode

            if (linkId == null || type == null)
                return

            // The stored zip code, linkId and type go into the Products request, with "" and 0 as
            // its last two arguments.
            viewModel.dispatch(
                action = ProductAction.Products(
                    zipCode,
                    linkId!!,
                    type!!,
                    "",
                    0
                )
            )
        }
    }

    override fun onRetry() {
        viewModel.dispatch(ProductAction.Idle)
    }

    override fun cancelPendingButtons() {
        // The loop runs over a copy because removing entries while iterating the live list would
        // throw ConcurrentModificationException.
        pendingButtons.toList().forEach {
            it.view.hide()
            pendingButtons.remove(it)
        }
    }

    override fun onPendingActionResult(intent: Intent, action: UiEvent) {
        // Each pending Buy is sent again and removed from the list, and nothing adds it back. A
        // later success or error state for that button therefore finds nothing to remove.
        pendingButtons.toList().forEach {
            viewModel.dispatch(it)
            pendingButtons.remove(it)
        }
    }

    companion object
}
