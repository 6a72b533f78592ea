package orderhistory

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base2.BaseRecyclerAdapter
import app.history.ui.HistoriesListFragment
import app.products.action2.ProductIntent
import app.state4.ViewState
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.features.history.model.OrderItem
import deeplink.DeepLinkFactory
import orderhistory.OrderHistoryAdapter.OrderClickListener

/**
 * Fragment de historial de órdenes.
 *
 * Ciclo de vida:
 * 1. [setupViews2] → despacha ProductIntent.Idle
 * 2. [renderState] → cuando llega UserLoaded, despacha FetchOrders con el email del usuario
 * 3. [onOrdersLoaded] → actualiza lista local y notifica al RecyclerView
 *
 * Interacciones:
 * - Click simple en una orden → navega al detalle via deeplink
 * - Long click en una orden → dialog de confirmación con RepeatOrder(id)
 */
class OrderHistoryFragment : HistoriesListFragment(), OrderClickListener {

    /**
     * The adapter is built from this list, and onOrdersLoaded refills it in place.
     */
    private val orders = mutableListOf<OrderItem>()

    override fun setupViews2() {
        viewModel.dispatch(ProductIntent.Idle)
    }

    /** Crea el adapter. */
    override fun createAdapter(): BaseRecyclerAdapter<*, *> = OrderHistoryAdapter(orders, this)

    /**
     * Intercepta [ViewState.UserLoaded] para disparar la carga de órdenes.
     */
    override fun renderState(state: ViewState) {
        super.renderState(state)
        // Every UserLoaded state dispatches a new FetchOrders.
        if (state is ViewState.UserLoaded) {
            // If the profile has no email, an empty string is sent instead.
            val userEmail = state.profile.email ?: ""
            viewModel.dispatch(ProductIntent.FetchOrders(userEmail, 0))
        }
    }

    /**
     * Limpia y actualiza la lista local + notifica al RecyclerView.
     */
    override fun onOrdersLoaded(data: List<OrderItem>) {
        // The old list is cleared first so repeated loads replace the orders rather than appending
        // them.
        orders.clear()
        orders.addAll(data)
        // If the fragment has no view, the notify is skipped. The whole list may have changed, so
        // a full refresh is used.
        view?.findViewById<RecyclerView>(R.id.rv_histories)?.adapter?.notifyDataSetChanged()
    }

    // ── Interacciones ─────────────────────────────────────────────────────────

    override fun onItemClick(view: View, item: OrderItem) {
        // The route carries the order id, and the full item is also passed as a Parcelable extra.
        // The "EXTRA_ORDER_ITEM" key must match the one the receiving screen reads.
        DeepLinkFactory
            .route { "/profile/order/${item.id}" }
            .extras { Bundle().apply { putParcelable("EXTRA_ORDER_ITEM", item) } }
            .start { requireContext() }
    }

    override fun onOrderLongClick(order: OrderItem) {
        // The order is only repeated through the RepeatOrder intent handed to the dialog, not
        // here.
        showAddDialog(
            getString(R.string.title_buy_again),
            getString(R.string.buy_again),
            ProductIntent.RepeatOrder(order.id)
        )
    }

    // ── Estado vacío ──────────────────────────────────────────────────────────

    /** Personaliza el ícono y descripción del estado vacío con strings de órdenes. */
    override fun setupObservers() {
        // view? is null when no view exists, and then both empty-state lookups are skipped.
        super.setupObservers()
        view?.findViewById<TextView>(R.id.tv_empty_description)
            ?.text = getString(R.string.label_history_empty_order_description)
        view?.findViewById<ImageView>(R.id.iv_empty)
            ?.setImageResource(R.drawable.ic_empty_orders)
    }
}
