/*
 * Shows saved payment cards in a RecyclerView: each row inflates item_card and gets a
 * CardViewHolder built with the same listener, so its options button reaches onOptionsClicked.
 * Item clicks go through the itemClickListener passed to BaseRecyclerAdapter. When attached to a
 * RecyclerView, the adapter adds a horizontal SpacingItemDecoration sized by the spacing value.
 */
package app.payment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base2.BaseRecyclerAdapter
import app.model.PaymentMethodItem
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.core.view.SpacingItemDecoration

class CardAdapter(
    private val spacing: Int,
    items: List<PaymentMethodItem>,
    paymentListener: CardOptionsListener
) : BaseRecyclerAdapter<CardViewHolder, PaymentMethodItem>(
    items = items,
    itemClickListener = paymentListener
) {

    interface CardOptionsListener : BaseRecyclerAdapter.OnItemClickListener<PaymentMethodItem> {
        fun onOptionsClicked(view: View, item: PaymentMethodItem)
    }

    /**
     * Keeps the constructor listener with its CardOptionsListener type, so each new holder can
     * call onOptionsClicked.
     */
    private val listener = paymentListener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_card, parent, false)
        return CardViewHolder(view, listener)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        recyclerView.addItemDecoration(
            SpacingItemDecoration(
                spacing = spacing,
                orientation = SpacingItemDecoration.Orientation.HORIZONTAL
            )
        )
    }
}
