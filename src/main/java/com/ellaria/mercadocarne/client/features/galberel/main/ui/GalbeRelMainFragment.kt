/*
 * Builds a category landing screen from view-model states. A CategoryResult stores the category's
 * link and type, resets the view model and fills the fixed sub-category list. A later non-empty
 * zip code then requests that category's products. A ProductsResult fills best sellers, a
 * five-item meal preview, kits and a buy-together bundle. Each add-to-cart request is recorded in
 * pendingAddButtons before it is dispatched, and is dropped when its button gets a success or
 * error state, when hidePendingButtons runs, or when handleIntentEvent dispatches it again.
 */
package com.ellaria.mercadocarne.client.features.galberel.main.ui

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import base.BaseBindingFragment as BaseFragment
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.features.categories.main.model.CategoryItem
import com.ellaria.mercadocarne.client.features.categories.main.model.SubCategoryItem
import com.ellaria.mercadocarne.components.buttons.action.ActionButton
import com.ellaria.mercadocarne.core.models.responses.Products
import app.binding.GalbeRelMainBinding
import app.ui.state.UiEvent
import app.core.ext.makeStatusBarWhite
import app.core.ext.setBindingVisibility
import app.core.ext.showProductDetail
import app.base2.BaseActivityContract
import app.ui.action.ActionListener as ProductActionListener
import app.mapper.toProductListItem
import org.koin.androidx.viewmodel.ext.android.viewModel
import galberel.bindBestSellers
import galberel.bindKits
import galberel.bindProductItems
import galberel.bindProducts
import galberel.bindSubCategories
import galberel.navigateGalbeRelToAllProducts
import galberel.navigateGalbeRelToKit
import galberel.navigateToZipCode
import galberel.setBuyTogetherValue
import galberel.updateBestSellers
import galberel.updateKits
import galberel.updateProductItems
import galberel.updateProducts
import galberel.updateSubCategories
import app.state5.ActionButtonError
import app.state5.ActionButtonSuccess
import app.state5.CategoryResult
import app.state5.ErrorMessage
import app.state5.ErrorText
import app.state5.ProductsResult
import app.state5.UiState
import app.products.action.ProductAction
import app.products.action.GalbeRelMainViewModel

class GalbeRelMainFragment : BaseFragment<GalbeRelMainBinding, GalbeRelMainViewModel, UiState>(), ProductActionListener {

    /**
     * Set only by showCategory; any read before the first CategoryResult must check isInitialized
     * first.
     */
    private lateinit var category: CategoryItem
    override val viewModel: GalbeRelMainViewModel by viewModel()
    /**
     * Stays empty until showCategory runs, so a zip code result that arrives first would request
     * products with an empty link and type.
     */
    private var categoryLinkId: String = ""
    private var categoryType: String = ""
    /**
     * Buy actions still waiting for a result, matched later by their button. A buy-together adds
     * one entry per sku, and all of them share the same button.
     */
    private val pendingAddButtons = mutableListOf<ProductAction.Buy>()

    // Fixed sub-categories of the ready meals section
    private fun subCategories(): List<SubCategoryItem> =
        listOf(
            SubCategoryItem("226", "/good4you/bovinos-good4you", "", "Bovinos", false, "", "sub-category"),
            SubCategoryItem("107", "/good4you/aves-good4you", "", "Aves", false, "", "sub-category"),
            SubCategoryItem("216", "/good4you/pescados-good4you", "", "Pescados", false, "", "sub-category"),
            SubCategoryItem("108", "/good4you/suinos-good4you", "", "Suínos", false, "", "sub-category"),
            SubCategoryItem("225", "/good4you/vegetarianos-good4you", "", "Vegetarianos", false, "", "sub-category"),
            SubCategoryItem("231", "/good4you/refeicoes-good4you", "", "Refeições", false, "", "sub-category")
        )

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): GalbeRelMainBinding =
        GalbeRelMainBinding.inflate(inflater, container, false)

    override fun setupView(binding: GalbeRelMainBinding) {
        activity?.makeStatusBarWhite()
        (activity as? BaseActivityContract)?.setBottomBarVisible(true)

        binding.backButton.setOnClickListener { findNavController().navigateUp() }
        // Reads the lateinit category, so a tap before the first CategoryResult does nothing.
        binding.seeAllReadMealsText.setOnClickListener {
            if (!::category.isInitialized) return@setOnClickListener
            navigateGalbeRelToAllProducts(
                linkId = category.linkId,
                title = getString(R.string.all),
                type = category.type
            )
        }

        // A sub-category tap opens the full listing with that sub-category's own link and type,
        // and uses its name as the title.
        bindSubCategories(binding.categoriesList) { _, subcategory ->
            navigateGalbeRelToAllProducts(
                linkId = subcategory.linkId,
                title = subcategory.name,
                type = subcategory.type
            )
        }
        bindBestSellers(binding.bestSellerList) { _, bestSeller ->
            showProductDetail(bestSeller.sku)
        }
        bindProductItems(binding.mealsList) { _, galbeRel ->
            showProductDetail(galbeRel.sku)
        }

        bindKits(binding.kitsList) { _, kit ->
            navigateGalbeRelToKit(kit)
        }

        // Buy-together items open the detail by itemId, while the other lists use sku.
        bindProducts(binding.buyTogetherList) { _, buyTogether ->
            showProductDetail(buyTogether.itemId)
        }
    }

    override fun render(state: UiState) {
        setBindingVisibility(state is UiState.Idle, binding.root)

        // Both error states fall back to the generic error text when their message is null.
        when (state) {
            is CategoryResult -> showCategory(state.category)
            is ErrorMessage -> showError(state.message ?: getString(R.string.error_generic))
            is UiState.ZipCodeResult -> handleZipCodeResult(state.data)
            is ProductsResult -> showProducts(state.products)
            is ErrorText -> showError(state.message ?: getString(R.string.error_generic))
            is ActionButtonSuccess -> onAddSucceeded(state.view, state.totalItems)
            is ActionButtonError -> onAddFailed(state.view, state.message)
            else -> Unit
        }
    }

    /**
     * Keeps the link and type in separate fields so handleZipCodeResult can build its request
     * without touching the lateinit category.
     */
    private fun showCategory(category: CategoryItem) {
        this.category = category
        viewModel.dispatch(ProductAction.Reset)
        updateSubCategories(subCategories(), binding.categoriesList.adapter)
        categoryLinkId = category.linkId
        categoryType = category.type
    }

    /**
     * An empty zip code sends the user to zip entry and requests nothing. Otherwise it asks for
     * page 0 of the stored category, sorted by best discount.
     */
    private fun handleZipCodeResult(zipCode: String) {
        if (zipCode.isEmpty()) {
            navigateToZipCode()
        } else {
            viewModel.dispatch(
                ProductAction.Products2(
                    zipCode = zipCode,
                    link = categoryLinkId,
                    type = categoryType,
                    sortBy = "OrderByBestDiscountDESC",
                    page = 0
                )
            )
        }
    }

    private fun showProducts(products: Products) {
        updateBestSellers(
            products.bestSellers.map { it.toProductListItem() },
            binding.bestSellerList.adapter
        )
        // Runs only when there are at least five products, and then shows indices 0 to 4. For
        // example, 7 products show the first five. With 4 or fewer the meals list is not updated,
        // so it keeps whatever it showed before.
        if (products.products.size > 4) {
            updateProductItems(
                products.products.subList(0, 5).map { it.toProductListItem() },
                binding.mealsList.adapter
            )
        }
        updateKits(
            products.exclusiveSelection.map { it.toProductListItem() },
            binding.kitsList.adapter
        )
        updateProducts(products.productsBuyTogether.products, binding.buyTogetherList.adapter)
        setBuyTogetherValue(products.productsBuyTogether, binding.totalValueView)
        // A new listener is attached on every ProductsResult, so the button always works on the
        // most recent products.
        binding.buyTogetherButton.observeClick(
            BuyTogetherActionListener(products = products, fragment = this)
        )

        binding.prepOnAllProductsButton.setOnClickListener {
            // If plantBasedCategoryId is null, the tap does nothing.
            products.plantBasedCategoryId?.let {
                navigateGalbeRelToAllProducts(
                    linkId = it,
                    title = getString(R.string.plant_based),
                    type = "sub-category",
                )
            }
        }
    }

    override fun loadProducts() {
        viewModel.dispatch(ProductAction.Load("32"))
    }

    /**
     * The action is recorded before dispatch so that the ActionButtonSuccess or ActionButtonError
     * state for this button can find it and remove it.
     */
    override fun onAction(view: ActionButton, id: String, policy: Int, isRetry: Boolean) {
        val buyAction = ProductAction.Buy(view = view, sku = id, policy = policy)
        pendingAddButtons.add(buyAction)
        viewModel.dispatch(buyAction)
    }

    override fun hidePendingButtons() {
        // Iterates over a copy because removing from the list being iterated would throw
        // ConcurrentModificationException.
        pendingAddButtons.toList().forEach {
            it.view.hide()
            pendingAddButtons.remove(it)
        }
    }

    override fun handleIntentEvent(intent: Intent, action: UiEvent) {
        // Sends each pending Buy straight to the view model again and drops it from the list. A
        // buy-together is therefore replayed as separate single-sku Buy actions.
        pendingAddButtons.toList().forEach {
            viewModel.dispatch(it)
            pendingAddButtons.remove(it)
        }
    }

    override fun onViewDestroyed() {}

    /**
     * removeIf drops every entry tied to this button, so a failed buy-together clears all of its
     * per-sku entries at once.
     */
    private fun onAddFailed(view: ActionButton, message: String?) {
        view.hide()
        showError(message ?: getString(R.string.error_generic))
        pendingAddButtons.removeIf { it.view == view }
    }

    private fun onAddSucceeded(view: ActionButton, totalItems: Int) {
        view.playAnimation()
        (activity as? BaseActivityContract)?.updateCartBadge(totalItems)
        pendingAddButtons.removeIf { it.view == view }
    }

    /**
     * Sends a single BuyTogether action but records one Buy per sku under the same button. For
     * example, 3 skus give one dispatch and 3 pending entries.
     */
    private fun addBuyTogetherItems(view: ActionButton, policy: Int, skus: List<String>) {
        val buyAction = ProductAction.BuyTogether(view, policy, skus)
        skus.forEach {
            pendingAddButtons.add(ProductAction.Buy(view = view, sku = it, policy = policy))
        }
        viewModel.dispatch(buyAction)
    }

    /**
     * Captures the products from one ProductsResult and reaches back into the fragment for its
     * binding and for addBuyTogetherItems.
     */
    internal class BuyTogetherActionListener(
        private val products: Products,
        private val fragment: GalbeRelMainFragment
    ) : ActionButton.ActionListener {
        override fun onAction() {
            // The policy comes from the first entry of the main product list, not from the
            // buy-together list. If that list is empty, the button is reset and nothing is
            // dispatched.
            val policy = products.products.firstOrNull()?.toProductListItem()?.policy
                ?: return fragment.binding.buyTogetherButton.reset()
            fragment.addBuyTogetherItems(
                view = fragment.binding.buyTogetherButton,
                skus = products.productsBuyTogether.products.map { it.toProductListItem().sku },
                policy = policy,
            )
        }
    }
}
