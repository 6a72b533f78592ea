/*
 * Base fragment for history list screens that turns each ViewState from the view model into screen
 * changes: it shows or hides the loading and empty groups, navigates, shows snackbars or calls
 * subclass hooks. renderState sends every state through two when blocks in turn, and a state type
 * listed in neither is ignored. Subclasses supply the RecyclerView adapter and receive loaded
 * orders or products through the open hooks. showAddDialog stores its dialog in a field that the
 * Idle and Failure branches use later to hide the dialog's loading; a ZipCodeRequiredState opens
 * the zip code screen and dispatches the same intent again when it returns.
 */
package app.history.ui

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.base2.BaseActivityContract
import app.base2.BaseRecyclerAdapter
import app.base2.BaseViewModelFragment
import app.dialog3.DialogFactory
import app.products.action2.HistoryViewModel
import app.products.action2.ProductIntent
import app.sheet.BottomSheetControls
import app.state4.ViewState
import app.state4.ZipCodeRequiredState
import app.ui.state.MessageView
import com.google.android.material.snackbar.Snackbar
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.features.history.model.OrderItem
import com.ellaria.mercadocarne.client.features.products.list.models.ProductItem
import com.ellaria.mercadocarne.client.features.support.ui.SupportFragment
import com.ellaria.mercadocarne.client.features.zipCode.ZipCodeActivity
import deeplink.DeepLinkFactory

abstract class HistoriesListFragment :
    BaseViewModelFragment<HistoryViewModel, ViewState, ProductIntent>() {

    /**
     * Counts the Dismissed states seen by this fragment instance, starting at 0; after two
     * Dismissed states the cart badge receives 2.
     */
    private var addedCount = 0
    /**
     * Null until showAddDialog runs, so the hideLoading calls in the Idle and Failure branches do
     * nothing before any dialog has been shown.
     */
    private var dialog: BottomSheetControls? = null

    override fun getLayoutId(): Int = R.layout.fragment_histories_list

    override fun setupViews() = Unit

    /**
     * Only wires views here; each lookup goes through view?., so if there is no view yet the
     * adapter and the empty texts are silently skipped.
     */
    override fun setupObservers() {
        setupRecyclerView()
        bindEmptyView()
    }

    protected open fun onOrdersLoaded(data: List<OrderItem>) = Unit

    protected open fun onProductsLoaded(data: List<ProductItem>) = Unit

    abstract fun createAdapter(): BaseRecyclerAdapter<*, *>

    /**
     * Every state passes through both handlers; states about loaded data are handled in the second
     * one.
     */
    override fun renderState(state: ViewState) {
        executeState(state)
        executeOrderState(state)
    }

    private fun executeState(state: ViewState) {
        when (state) {
            is ViewState.Loading -> {
                setEmptyVisible(false)
                setLoadingVisible(true)
            }

            is ViewState.Empty -> {
                setLoadingVisible(false)
                setEmptyVisible(true)
            }

            is ViewState.Dismissed -> {
                // Raised before the badge update, so the first Dismissed state shows 1, not 0.
                addedCount++
                setLoadingVisible(false)
                (activity as? BaseActivityContract)?.updateCartBadge(addedCount)
                (activity as? MessageView)?.showError(
                    getString(R.string.success_to_add_product_to_cart)
                )
            }

            is ViewState.Idle -> {
                dialog?.hideLoading()
                // Hides the dialog's spinner first, then leaves this screen for the cart.
                findNavController().navigate(HistoriesListFragmentDirections.toCartNavigation())
            }

            is ViewState.Failure -> {
                dialog?.hideLoading()
                setEmptyVisible(false)
                setLoadingVisible(false)
                // Both groups are hidden, so the list area stays blank apart from the snackbar.
                showSnackbar(state.message)
            }

            is ViewState.UserLoaded -> Unit
            is ZipCodeRequiredState -> startZipCodeFlow(state.action)
            else -> Unit
        }
    }

    private fun executeOrderState(state: ViewState) {
        when (state) {
            is ViewState.OrdersLoaded -> {
                setEmptyVisible(false)
                setLoadingVisible(false)
                // Hides the empty group first, so an earlier Empty state cannot stay on screen
                // over the new orders.
                onOrdersLoaded(state.orders)
            }

            is ViewState.ProductLoaded -> {
                setLoadingVisible(false)
                openProductDetail(state.product)
            }

            is ViewState.ProductsLoaded -> {
                setEmptyVisible(false)
                setLoadingVisible(false)
                onProductsLoaded(state.products)
            }

            else -> Unit
        }
    }

    /**
     * The action is dispatched only when the primary button is pressed; keeping the dialog in the
     * field lets later states hide its loading.
     */
    protected fun showAddDialog(title: String, description: String, action: ProductIntent) {
        dialog = DialogFactory
            .createAlert(title = title, message = description)
            .withPrimaryButton(getString(R.string.btn_add)) {
                viewModel.dispatch(action)
                it.dismiss()
            }
            .withSupportAction {
                // Opens the support screen in a second dialog above the alert.
                DialogFactory.createFragmentDialog(SupportFragment(), true)
                    .show(parentFragmentManager)
            }
            .show(parentFragmentManager)
    }

    private fun setupRecyclerView() {
        view?.findViewById<RecyclerView>(R.id.rv_histories)?.apply {
            adapter = createAdapter()
            // Lets RecyclerView skip re-measuring itself when only the adapter contents change.
            setHasFixedSize(true)
        }
    }

    private fun bindEmptyView() {
        view?.findViewById<TextView>(R.id.tv_empty_title)?.text =
            getString(R.string.label_history_empty_title)
        view?.findViewById<TextView>(R.id.tv_empty_description)?.text =
            getString(R.string.label_history_empty_order_description)
        // Navigates through the deep link factory to the destination tagged by HomeTagSupplier.
        view?.findViewById<Button>(R.id.btn_empty_search)?.setOnClickListener { _ ->
            DeepLinkFactory.Navigator.forTag(HomeTagSupplier).navigateTo { requireActivity() }
        }
    }

    private fun openProductDetail(item: ProductItem) {
        navigate(
            HistoriesListFragmentDirections.toProductDetailActivity(
                item.sku,
                item
            )
        )
    }

    private fun startZipCodeFlow(action: ProductIntent) {
        setLoadingVisible(false)
        // The callback is set before launching, so when ZipCodeActivity returns, the same intent
        // that required the zip code is dispatched again.
        launcher.setResultCallback { viewModel.dispatch(action) }
        val intent = Intent(requireContext(), ZipCodeActivity::class.java)
        launcher.launch(intent)
    }

    private fun showSnackbar(message: String) {
        // The snackbar is anchored to cl_history; without that view no message is shown.
        view?.findViewById<View>(R.id.cl_history)?.let {
            Snackbar.make(it, message, Snackbar.LENGTH_LONG).show()
        }
    }

    /**
     * GONE rather than INVISIBLE, so a hidden group takes up no layout space.
     */
    private fun setEmptyVisible(visible: Boolean) {
        view?.findViewById<Group>(R.id.group_empty)?.visibility =
            if (visible) View.VISIBLE else View.GONE
    }

    private fun setLoadingVisible(visible: Boolean) {
        view?.findViewById<Group>(R.id.group_loading)?.visibility =
            if (visible) View.VISIBLE else View.GONE
    }
}
