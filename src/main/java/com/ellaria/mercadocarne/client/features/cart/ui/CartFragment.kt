package com.ellaria.mercadocarne.client.features.cart.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import com.ellaria.mercadocarne.client.R

import app.analytics3.EcommerceEvents
import app.base2.BaseActivityContract
import app.base2.BaseFragment
import app.binding.CartBinding
import app.cart.CartAdapter
import cart.CartError
import app.cart.CartState
import cart.CashbackLoaded
import app.cart.Dismissed
import app.cart.Idle
import cart.Loaded
import app.cart.Loading
import app.cart.ProductRemoved
import app.cart.ProductUpdated
import app.cart.WeightDetailsBottomSheet
import app.order.totals.CartDialogs
import app.order.totals.CartListManager
import app.order.totals.CartViewBinder
import cart.CartProductItem
import cart2.CartAction
import cart2.CartViewModel

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class CartFragment :
    BaseFragment<CartBinding, CartViewModel, CartState>(),
    CartAdapter.CartListener {

    /**
     * One sheet is created on first use and reused after that.
     */
    private val navigator by lazy { WeightDetailsBottomSheet() }

    override val viewModel: CartViewModel by viewModel()

    val cartService: EcommerceEvents by inject()

    override fun createBinding(
        inflater: LayoutInflater, container: ViewGroup?,
    ): CartBinding = CartBinding.inflate(inflater, container, false)

    override fun setupViews(binding: CartBinding) {
        // This is required for onCreateOptionsMenu and onOptionsItemSelected to be called on this
        // fragment.
        setHasOptionsMenu(true)
        CartListManager.setupToolbar(this, activityContract, binding.toolbar)
        CartListManager.setOnClick(this, binding.abEmpty) {
            CartDialogs.navigateToHome(this)
            // The button state is reset after navigating so it responds again when the user comes
            // back.
            binding.abEmpty.resetState()
        }
        CartListManager.setOnClick(this, binding.abPayment) {
            CartDialogs.navigateToPayment(this)
            binding.abPayment.resetState()
        }
        CartListManager.setOnClick(this, binding.abMore) {
            CartDialogs.navigateToHome(this)
            binding.abMore.resetState()
        }
        CartListManager.setupActivity(this, activityContract)
        CartListManager.setupCartList(this, binding.rvCart, this)
        CartListManager.setupVoucher(
            this,
            binding.voucher,
            {
                CartDialogs.showVoucherDialog(
                    this,
                    { cart ->
                        CartViewBinder.bindCart(
                            this,
                            cart,
                            activityContract,
                            binding.rvCart,
                            binding.groupCart,
                            binding.voucher,
                            binding.summary,
                            binding.abPayment
                        )
                    },
                    { binding.voucher.setCode("") }
                )
            },
            { code -> viewModel.dispatch(CartAction.RemoveVoucher(code)) }
        )
    }

    /**
     * The fragment options-menu callbacks are deprecated, and this suppresses that warning.
     */
    @Suppress("DEPRECATION")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.cart, menu)
    }

    override fun handleResult(data: Intent?, contract: BaseActivityContract?) {
        // The loading overlay is cleared once a result comes back.
        CartViewBinder.setLoading(this, false, binding.root, binding.groupCart)
        setupOnce()
    }

    override fun onLoginCancelled() {
        // When login is cancelled the user leaves the cart and returns home.
        CartViewBinder.setLoading(this, false, binding.root, binding.groupCart)
        CartDialogs.navigateToHome(this)
    }

    override fun removeAt(position: Int) {
        // Removal by position goes through the same confirmation dialog as a swipe.
        onItemSwiped(position)
    }

    override fun onItemClick(view: View, item: CartProductItem) {
        CartDialogs.navigateToProductDetails(this, item.productId)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // The clear action is hidden when the cart is empty. This runs each time the menu is
        // prepared.
        menu.findItem(R.id.action_clear).isVisible =
            !CartListManager.isEmpty(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.action_clear) {
            CartDialogs.showClearCartDialog(this) {
                CartListManager.trackBeginCheckout(this)
                viewModel.dispatch(CartAction.ClearCart)
            }
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onItemSwiped(position: Int) {
        val item = CartListManager.getProductAt(this, position)

        CartDialogs.showRemoveProductDialog(
            this,
            item,
            {
                // Read the product again when the removal is confirmed, and before
                // removeProductAt, because after removal this position points at the next row.
                val removedItem = CartListManager.getProductAt(this, position)
                viewModel.dispatch(
                    CartAction.RemoveProduct(removedItem, position)
                )
                // The row is removed right away. If the removal fails, ProductRemoved puts the
                // same item back at this position.
                CartViewBinder.removeProductAt(this, position, binding.rvCart)
                CartListManager.trackProductRemoved(
                    this,
                    removedItem,
                    cartService
                )
            },
            {
                // Cancelling leaves the cart unchanged and only rebinds this row, so a swiped item
                // is drawn in place again.
                CartListManager.notifyProductChanged(
                    this,
                    position,
                    binding.rvCart
                )
            }
        )
    }

    override fun onCartCleared() =
        navigator.show(parentFragmentManager, "openWeightDetails")

    override fun updateQuantity(position: Int, quantity: Int) {
        CartDialogs.showUpdateQuantityDialog(this, CartListManager.getProductAt(this, position)) { newQuantity ->
            val item = CartListManager.getProductAt(this, position)
            CartListManager.trackProductAdded(this, item, cartService)
            viewModel.dispatch(CartAction.UpdateProduct(item.copy(quantity = newQuantity), position))
        }
    }

    override fun restoreState(savedState: Bundle) = Unit

    override fun setupOnce() = Unit

    override fun renderState(state: CartState) {
        // Only Dismissed keeps the loading overlay. Every other state hides it before its branch
        // runs.
        val isDismissed = state is Dismissed

        CartViewBinder.setLoading(
            this,
            isDismissed,
            binding.root,
            binding.groupCart
        )

        when (state) {
            is CartState.Empty -> {
                CartViewBinder.showEmptyCart(
                    this,
                    state.data,
                    activityContract,
                    binding.rvCart,
                    binding.groupCart,
                    binding.groupEmpty,
                )
            }

            is Loaded -> {
                viewModel.dispatch(CartAction.Checkout2)
                CartViewBinder.bindCart(
                    this,
                    state.data,
                    activityContract,
                    binding.rvCart,
                    binding.groupCart,
                    binding.voucher,
                    binding.summary,
                    binding.abPayment
                )
            }

            is CashbackLoaded -> {
                CartViewBinder.bindCashback(
                    this,
                    binding.cashbackView,
                    binding.vVoucherDividerTop,
                    state.data
                )
            }

            is CartError -> {
                CartViewBinder.showError(
                    this,
                    activityContract,
                    state.message
                )
            }

            is Idle -> {
                CartViewBinder.showError(
                    this,
                    activityContract,
                    getString(R.string.error_remove_voucher),
                )
            }

            is ProductRemoved -> {
                showError(state.message)
                // This undoes the early removal: the item goes back at its old position and the
                // message is shown.
                CartViewBinder.addProductAt(
                    this,
                    state.position,
                    state.productItem,
                    binding.rvCart
                )
            }

            is ProductUpdated -> {
                // Refreshing the row makes it show the item's current data again after the failed
                // update.
                showError(state.message)
                CartViewBinder.refreshProductAt(
                    this,
                    state.position,
                    binding.rvCart
                )
            }

            is Loading -> {
                // Cashback stays hidden during loading until a CashbackLoaded state binds it
                // again.
                CartViewBinder.hideCashback(
                    this,
                    binding.cashbackView,
                    binding.vVoucherDividerTop
                )
            }

            else -> Unit
        }
    }

    override fun onResume() {
        super.onResume()
        // The cart reloads on every resume, so it is fresh after coming back from payment, product
        // details or login.
        viewModel.dispatch(CartAction.LoadCart)
    }
}
