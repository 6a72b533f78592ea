/*
 * Inflates a search-result row for each category product and wraps it in a ProductViewHolder. A
 * new click listener is built for each holder, so it captures that row's own binding. When the row
 * is clicked, the listener hands that row's action button, together with the product id, pricing
 * policy and availability, to the view's onBuyClick.
 */
package app.products.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import app.base2.BaseRecyclerAdapter
import app.binding.ItemResultBinding
import app.product.results.ProductViewHolder
import com.ellaria.mercadocarne.client.features.products.list.models.ProductItem
import com.ellaria.mercadocarne.components.cards.product.ProductCardView
import contract.NewProductsContract

/** The category page's products, in the search results' rows; a row's buy button reports itself with the product. */
class ProductsAdapter(
    private val spacing: Int,
    items: List<ProductItem>,
    private val listener: NewProductsContract.View
) : BaseRecyclerAdapter<ProductViewHolder, ProductItem>(items, listener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        // attachToParent is false because the RecyclerView adds the row to its parent itself.
        val binding = ItemResultBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ProductViewHolder(binding, object : ProductCardView.ClickListener {
            override fun onProductClick(productId: String, pricingPolicy: Int, isAvailable: Boolean) =
                listener.onBuyClick(binding.actionButton, productId, pricingPolicy, isAvailable)
        })
    }
}
