/*
 * Binds one product item to a holder whose view must be a ProductCardView, giving it the item and
 * the click listener again on each bind; any other view type makes the cast fail.
 */
package app.productcard

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ellaria.mercadocarne.components.cards.product.ProductCardView
import product.ProductCardItem

class ProductCardViewHolder(
        itemView: View,
        private val listener: ProductCardView.ClickListener
) : RecyclerView.ViewHolder(itemView) {

	fun bind(
			item: ProductCardItem
	) {
		(itemView as ProductCardView).also {
			it.setItem(
					item = item
			)
			it.observeClicks(
					listener = listener
			)
		}
	}
}
