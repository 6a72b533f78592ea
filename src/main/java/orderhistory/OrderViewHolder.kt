/*
 * Fills one order row: the id, the date, a price whose first two characters are drawn smaller, a
 * pluralised product count and a row of tag chips. bind rebuilds the tags on every call, adding a
 * neutral online-order chip and, only for canceled orders, a status chip. createTagView styles
 * each chip, and statusTint picks its colour from the status.
 */
package orderhistory

import android.content.res.ColorStateList
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.base2.BaseViewHolder
import app.core.ext.dpToPx
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.features.history.model.OrderItem
import com.ellaria.mercadocarne.client.features.history.ui.detail.OrderStatus

/**
 * ViewHolder para un ítem de orden.
 *
 * Binding:
 * - ID de la orden
 * - Fecha, y total con estilo de spans ([createPriceSpan])
 * - Cantidad de ítems con pluralización (@plurals/label_products)
 * - Tags dinámicos generados por [createTagView]: pedido en línea + estado cuando está cancelado
 */
class OrderViewHolder(itemView: View) : BaseViewHolder<OrderItem>(itemView) {

    private fun createTagView(status: OrderStatus, label: String): TextView {
        return TextView(itemView.context).apply {
            val spacing = dpToPx(8, itemView.context)
            layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                ViewGroup.MarginLayoutParams.WRAP_CONTENT
            ).apply { marginEnd = spacing }

            background = ContextCompat.getDrawable(context, R.drawable.bg_tag)
            // The shared bg_tag drawable is recoloured per chip; for example, CANCELED gets
            // feedback_attention.
            backgroundTintList = statusTint(status)
            isAllCaps = true
            text = label

            val vert = dpToPx(6, itemView.context)
            val horiz = dpToPx(8, itemView.context)
            setPadding(horiz, vert, horiz, vert)

            // The one-argument setTextAppearance exists only from API 23 on, so older devices use
            // the deprecated form that takes a Context.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                setTextAppearance(R.style.SwiftStyle_Text_Exception2)
            } else {
                @Suppress("DEPRECATION")
                setTextAppearance(context, R.style.SwiftStyle_Text_Exception2)
            }
        }
    }

    /**
     * The when yields a colour resource id, and run turns it into a single-colour list using the
     * row's context; any status other than CANCELED or INVOICED gets feedback_neutral.
     */
    private fun statusTint(status: OrderStatus): ColorStateList = when (status) {
        OrderStatus.CANCELED -> R.color.feedback_attention
        OrderStatus.INVOICED -> R.color.feedback_positive
        else -> R.color.feedback_neutral
    }.run { ColorStateList.valueOf(ContextCompat.getColor(itemView.context, this)) }

    /** Reduce al 80 % el tamaño de los dos primeros caracteres del costo. */
    private fun createPriceSpan(text: String): Spannable {
        // The text must have at least two characters, or setSpan throws IndexOutOfBoundsException;
        // for "ab123", only "ab" is drawn at 0.8 size.
        return SpannableString(text).also {
            it.setSpan(
                RelativeSizeSpan(0.8f),
                0,
                2,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    override fun bind(item: OrderItem) {
        itemView.findViewById<TextView>(R.id.tv_order_id)?.text = item.id

        itemView.findViewById<TextView>(R.id.tv_date)?.text = item.date
        itemView.findViewById<TextView>(R.id.tv_price)?.text = createPriceSpan(item.value)

        // item.items both picks the plural form and fills the placeholder; in English-like
        // locales, 1 selects the singular form and 3 selects the plural form showing 3.
        itemView.findViewById<TextView>(R.id.tv_items)?.text =
            itemView.resources.getQuantityString(R.plurals.label_products, item.items, item.items)

        // Tags dinámicos: canal de la orden y su estado cuando está cancelada.
        itemView.findViewById<LinearLayout>(R.id.ll_tags)?.let { tagsLayout ->
            tagsLayout.removeAllViews()

            // The container was just emptied because rows are recycled, and without that, tags
            // from an earlier order would stay. The online chip uses OTHER, so it always gets the
            // neutral tint.
            tagsLayout.addView(
                createTagView(
                    OrderStatus.OTHER,
                    tagsLayout.context.getString(R.string.label_online_order)
                )
            )

            // Matches when the string form of status.first is "canceled" in any letter case, as
            // with a CANCELED constant that uses the default enum toString; the chip then shows
            // status.second.
            if ("canceled".equals(item.status.first.toString(), ignoreCase = true)) {
                tagsLayout.addView(
                    createTagView(
                        item.status.first,
                        item.status.second
                    )
                )
            }
        }
    }
}
