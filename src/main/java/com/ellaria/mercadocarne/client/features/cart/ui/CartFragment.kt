/*
 * Shows the shopping cart screen: it inflates the cart layout, wires the empty-cart, payment and
 * "more" buttons, the voucher view and the product list, and redraws them from each CartState the
 * view model emits. Every onResume dispatches LoadCart, and every Loaded state then dispatches
 * LoadCashbacks, so the cashback view is refreshed after each cart load. Removing an item,
 * changing a quantity or clearing the cart each goes through a confirmation dialog before a
 * CartAction is dispatched. Removal updates the list right away, and a later ProductRemoved state
 * puts the row back and shows its message.
 */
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
import app.base2.UiAction
import app.binding.CartBinding
import app.cart.CartAdapter
import app.cart.CartState.CartError
import app.cart.CartState
import app.cart.CartState.CashbackLoaded
import app.cart.CartState.Dismissed
import app.cart.CartState.Idle
import app.cart.CartState.Loaded
import app.cart.CartState.Loading
import app.cart.CartState.ProductRemoved
import app.cart.CartState.ProductUpdated
import app.cart.WeightDetailsBottomSheet
import app.order.totals.*
import cart.CartProductItem
import cart2.CartAction
import cart2.CartViewModel

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class CartFragment :
    BaseFragment<CartBinding, CartViewModel, CartState>(),
    CartAdapter.CartListener {

    /**
     * Created on first use and only shown from onCartCleared, under the fragment tag
     * "openWeightDetails".
     */
    private val navigator by lazy { WeightDetailsBottomSheet() }

    override val viewModel: CartViewModel by viewModel()

    private val binding get() = getBinding()

    /**
     * Passed to the tracking helpers in the remove and quantity flows.
     */
    val cartService: EcommerceEvents by inject()

    override fun createBinding(
        inflater: LayoutInflater, container: ViewGroup?,
    ): CartBinding = CartBinding.inflate(inflater, container, false)

    override fun bindViews(binding: CartBinding) {
        setHasOptionsMenu(true)
        setupToolbar(activityContract, binding.toolbar)
        setActionButtonClick(binding.abEmpty) {
            navigateToHome()
            binding.abEmpty.reset()
        }
        setActionButtonClick(binding.abPayment) {
            navigateToCheckout()
            binding.abPayment.reset()
        }
        setActionButtonClick(binding.abMore) {
            navigateToHome()
            binding.abMore.reset()
        }
        setHomeButtonVisible(activityContract)
        bindAdapter(binding.rvCart, this)
        // The first callback opens the voucher dialog. On success it rebinds the whole cart from
        // the returned data, and on failure it sets the voucher code to "". The second callback
        // asks the view model to remove the given code.
        bindVoucherView(
            binding.voucher,
            {
                showVoucherDialog(
                    { cart ->
                        bindCart(
                            cart,
                            activityContract,
                            binding.rvCart,
                            binding.groupCart,
                            binding.voucher,
                            binding.summary,
                            binding.abPayment
                        )
                    },
                    { binding.voucher.code = "" }
                )
            },
            { code -> viewModel.dispatch(CartAction.RemoveVoucher(code)) }
        )
    }

    @Suppress("DEPRECATION")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.cart, menu)
    }

    /**
     * setupOnce is a no-op here, so a login result only clears the loading state.
     */
    override fun onLoginResult(intent: Intent, retryAction: UiAction?) {
        setLoading(false, binding.root, binding.groupCart)
        setupOnce()
    }

    /**
     * If login is cancelled, the screen leaves the cart and goes home.
     */
    override fun onLoginCancelled() {
        setLoading(false, binding.root, binding.groupCart)
        navigateToHome()
    }

    override fun removeAt(position: Int) {
        onItemSwiped(position)
    }

    override fun onItemClick(view: View, item: CartProductItem) {
        navigateToProduct(item.productId)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // The clear action is hidden whenever the cart is empty.
        menu.findItem(R.id.action_clear).isVisible =
            !isEmpty()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.action_clear) {
            // ClearCart is dispatched only after the dialog confirms. Returning true marks the
            // menu item as handled.
            showClearCartDialog() {
                viewModel.dispatch(CartAction.ClearCart)
            }
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onItemSwiped(position: Int) {
        val item = getProductAt(position)

        showRemoveProductDialog(
            item,
            {
                // The item is read again when the dialog is confirmed, not taken from the value
                // captured when the swipe happened.
                val removedItem = getProductAt(position)
                viewModel.dispatch(
                    CartAction.RemoveProduct(removedItem, position)
                )
                // The row is removed locally right after dispatching, without waiting for a
                // result. A ProductRemoved state later re-adds it at the same position.
                removeProductAt(position, binding.rvCart)
                trackProductRemoved(
                    removedItem,
                    cartService
                )
            },
            {
                // On cancel, the swiped row is redrawn so it returns to its place in the list.
                notifyProductChanged(
                    position,
                    binding.rvCart
                )
            }
        )
    }

    override fun onCartCleared() =
        navigator.show(parentFragmentManager, "openWeightDetails")

    override fun updateQuantity(position: Int, quantity: Int) {
        showUpdateQuantityDialog(getProductAt(position)) { newQuantity ->
            val item = getProductAt(position)
            trackProductAdded(item, cartService)
            // A copy with the new quantity is dispatched, so the adapter's item object is not
            // changed in place. A ProductUpdated state later refreshes that row.
            viewModel.dispatch(CartAction.UpdateProduct(item.copy(quantity = newQuantity), position))
        }
    }

    override fun handleResult(s: Bundle) = Unit

    override fun setupOnce() = Unit

    override fun handleState(state: CartState) {
        val isDismissed = state is Dismissed

        // The loading state is turned on only for Dismissed. Every other state turns it off.
        setLoading(
            isDismissed,
            binding.root,
            binding.groupCart
        )

        when (state) {
            is CartState.Empty -> {
                showEmptyCart(
                    state.data,
                    activityContract,
                    binding.rvCart,
                    binding.groupCart,
                    binding.groupEmpty,
                )
            }

            is Loaded -> {
                // Cashbacks are requested on every Loaded state. Their result arrives later as
                // CashbackLoaded.
                viewModel.dispatch(CartAction.LoadCashbacks)
                bindCart(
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
                bindCashback(
                    binding.cashbackView,
                    binding.vVoucherDividerTop,
                    state.data
                )
            }

            is CartError -> {
                showError(
                    activityContract,
                    state.message
                )
            }

            is Idle -> {
                // An Idle state is shown as the voucher-removal error.
                showError(
                    activityContract,
                    getString(R.string.error_remove_voucher),
                )
            }

            is ProductRemoved -> {
                // Shows the state's message and puts the removed product back at its original
                // position, undoing the local removal from onItemSwiped.
                showError(state.message)
                addProductAt(
                    state.position,
                    state.productItem,
                    binding.rvCart
                )
            }

            is ProductUpdated -> {
                showError(state.message)
                refreshProductAt(
                    state.position,
                    binding.rvCart
                )
            }

            is Loading -> {
                // The cashback view and its divider stay hidden until a CashbackLoaded state binds
                // them again.
                hideCashback(
                    binding.cashbackView,
                    binding.vVoucherDividerTop
                )
            }

            else -> Unit
        }
    }

    override fun onResume() {
        super.onResume()
        // The cart is reloaded each time the fragment resumes, including when returning from
        // checkout or product screens.
        viewModel.dispatch(CartAction.LoadCart)
    }
}
