/*
 * Binds one PaymentMethodItem into a card row. It loads the payment method icon with Glide and
 * always labels the row with the credit string. It shows only the tail of the card number, and
 * sends options clicks to the listener with the clicked view and item.
 */
package app.payment

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import app.base2.BaseViewHolder
import app.model.PaymentMethodItem
import com.bumptech.glide.Glide
import com.ellaria.mercadocarne.client.R

class CardViewHolder(
    itemView: View,
    private val listener: CardAdapter.CardOptionsListener
) : BaseViewHolder<PaymentMethodItem>(itemView) {
    override fun bind(item: PaymentMethodItem) {
        val imageView = itemView.findViewById<ImageView>(R.id.iv_card_brand)
        val tvType = itemView.findViewById<TextView>(R.id.tv_card_type)
        val tvNumber = itemView.findViewById<TextView>(R.id.tv_card_number)
        val ibOptions = itemView.findViewById<ImageButton>(R.id.ib_options)

        Glide.with(imageView).load(item.paymentMethod?.icon).into(imageView)
        // The click handler is set again on every bind, so a recycled row reports the item it now
        // shows.
        ibOptions.setOnClickListener { listener.onOptionsClicked(it, item) }
        tvType.text = itemView.context.getString(R.string.label_credit)

        // takeLast(4) gives "4321" for "8765 4321", the whole string for a shorter number such as
        // "12", and an empty string for an empty one.
        val masked = item.number.takeLast(4)

        tvNumber.text = itemView.context.getString(R.string.payment_card_masked_number_short, masked)
    }
}
