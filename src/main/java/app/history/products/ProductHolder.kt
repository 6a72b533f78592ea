/*
 * Fills a product card from a ProductItem. On every bind it registers this holder for the card's
 * clicks and copies the item's sku, name, first image, price, policy, unit and stamp into a
 * ProductCardItem.
 */
package app.history.products

import android.view.View
import app.base2.BaseViewHolder
import com.ellaria.mercadocarne.client.features.products.list.models.ProductItem
import com.ellaria.mercadocarne.components.cards.product.ProductCardView
import product.ProductCardItem

class ProductHolder(view: View): BaseViewHolder<ProductItem>(view), ProductCardView.ClickListener
{
    override fun bind(item: ProductItem)
    {
        (itemView as ProductCardView).apply {
            observeClicks(this@ProductHolder)
            setItem(
                ProductCardItem(
                    id = item.sku,
                    name = item.name,
                    image = item.images.firstOrNull().orEmpty(),
                    price = item.price,
                    policy = item.policy,
                    measureUnit = item.measureUnit,
                    true,
                    item.stamp
                )
            )
        }
    }

    override fun onProductClick(id: String, pricingPolicy: Int, isAvailable: Boolean)
    {}
}
