/*
 * Binds a list of ProductItem rows to ProductViewHolder views inflated from ItemResultBinding. A
 * single listener serves both the base adapter's row clicks and each card's buy button. The nested
 * interface routes those two callbacks onto onProductClick and onBuyClick, so an implementer
 * writes only those two.
 */
package app.product.results

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.base2.BaseRecyclerAdapter
import app.binding.ItemResultBinding

import com.ellaria.mercadocarne.client.features.products.list.models.ProductItem
import com.ellaria.mercadocarne.components.cards.product.ProductCardView

class ProductAdapter(
    items: List<ProductItem>,
    private val resultListener: ProductAdapterListener
) : BaseRecyclerAdapter<ProductViewHolder, ProductItem>(items, resultListener) {

    interface ProductAdapterListener :
        BaseRecyclerAdapter.OnItemClickListener<ProductItem>,
        ProductCardView.ClickListener {
        fun onProductClick(view: View, item: ProductItem)
        fun onBuyClick(id: String, position: Int, add: Boolean)

        // The row click and the card's buy button, under the names the result screen gives them.
        override fun onItemClick(view: View, data: ProductItem) = onProductClick(view, data)
        /**
         * The card's pricingPolicy goes into the position parameter and isAvailable into the add
         * parameter.
         */
        override fun onProductClick(productId: String, pricingPolicy: Int, isAvailable: Boolean) =
            onBuyClick(productId, pricingPolicy, isAvailable)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ProductViewHolder {
        val itemBinding = ItemResultBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // Passing the same listener lets the holder's buy button reach onBuyClick through the
        // mapping above.
        return ProductViewHolder(itemBinding, resultListener)
    }
}
