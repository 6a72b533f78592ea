/*
 * Shows one product in a ProductCardView and forwards card clicks to a ProductListener together
 * with this holder. Binding maps the ProductItem onto a ProductCardItem, using its sku as the id,
 * and registers the holder as the card's click listener. The card then calls onProductClick, which
 * passes the holder along so the listener can later call pauseCard or resumeCard on the same card.
 */
package app.listing

import android.view.View
import app.base2.BaseRecyclerAdapter
import app.base2.BaseViewHolder
import com.ellaria.mercadocarne.client.features.products.list.models.ProductItem
import com.ellaria.mercadocarne.components.cards.product.ProductCardView
import product.ProductCardItem

class ProductViewHolder(
    itemView: View,
    private val listener: ProductListener
) : BaseViewHolder<ProductItem>(itemView), ProductCardView.ClickListener {
    /**
     * The cast throws unless the holder was created with a ProductCardView, as ProductAdapter
     * does.
     */
    override fun bind(item: ProductItem) = with(itemView as ProductCardView) {
        // Registered on every bind so a recycled card reports clicks to its current holder.
        observeClicks(this@ProductViewHolder)
        setItem(
            ProductCardItem(
                id = item.sku,
                name = item.name,
                image = item.images.firstOrNull().orEmpty(),
                price = item.price,
                policy = item.policy,
                measureUnit = item.measureUnit,
                isAvailable = item.isAvailable,
                stamp = item.stamp
            )
        )
    }

    fun pauseCard() {
        with(itemView as ProductCardView) {
            playAnimation()
        }
    }

    fun resumeCard() {
        with(itemView as ProductCardView) {
            resetActionButton()
        }
    }

    override fun onProductClick(productId: String, pricingPolicy: Int, isAvailable: Boolean) {
        listener.onProductAction(
            holder = this@ProductViewHolder,
            id = productId,
            policy = pricingPolicy,
            isAvailable = isAvailable
        )
    }

    interface ProductListener : BaseRecyclerAdapter.OnItemClickListener<ProductItem> {
        fun onProductAction(
            holder: ProductViewHolder,
            id: String,
            policy: Int,
            isAvailable: Boolean
        )
    }
}
