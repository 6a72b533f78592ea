/*
 * Inflates item_order rows into OrderViewHolders for a list of orders. After the base bind, it
 * adds a long-press callback on the same listener that is also passed to the base adapter.
 */
package orderhistory

import android.view.LayoutInflater
import android.view.ViewGroup
import app.base2.BaseRecyclerAdapter
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.features.history.model.OrderItem

/**
 * Adapter para lista de órdenes.
 * Soporta click simple y long click, que se notifica al listener.
 */
class OrderHistoryAdapter(
    items: List<OrderItem>,
    private val listener: OrderClickListener
) : BaseRecyclerAdapter<OrderViewHolder, OrderItem>(items, listener) {

    interface OrderClickListener : BaseRecyclerAdapter.OnItemClickListener<OrderItem> {
        fun onOrderLongClick(item: OrderItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_order, parent, false)
        return OrderViewHolder(view)
    }

    override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // The listener is set again on every bind, which replaces any listener left on a recycled
        // row; returning true marks the long press as handled.
        holder.itemView.setOnLongClickListener {
            listener.onOrderLongClick(items[position])
            true
        }
    }
}
