/*
 * Lays out product cards in a horizontal list, each card sized from the list width. Creation
 * builds a small, flat ProductCardView for each holder. Binding sets the card width after the base
 * adapter binds the item. Attach and detach add and remove one shared spacing decoration, so each
 * attachment gets it exactly once.
 */
package app.listing

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base2.BaseRecyclerAdapter
import com.ellaria.mercadocarne.client.core.view.SpacingItemDecoration
import com.ellaria.mercadocarne.client.features.products.list.models.ProductItem
import com.ellaria.mercadocarne.components.cards.product.ProductCardView
import product.CardLayout

class ProductAdapter(
    private val spacing: Int,
    items: List<ProductItem>,
    listener: ProductViewHolder.ProductListener
) : BaseRecyclerAdapter<ProductViewHolder, ProductItem>(items, listener) {

    /**
     * Lazy, so one instance is created and the very object added on attach is the one removed on
     * detach; a new instance would not be found by removeItemDecoration.
     */
    private val decoration by lazy {
        SpacingItemDecoration(
            spacing = spacing,
            orientation = SpacingItemDecoration.Orientation.HORIZONTAL
        )
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        recyclerView.addItemDecoration(decoration)
    }

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        // Each card takes half of the list width plus half of the spacing
        holder.itemView.run {
            // For example, a list 1000 px wide with 48 px spacing gives cards 500 + 24 = 524 px
            // wide; integer division drops odd remainders.
            layoutParams.width = (recyclerView.measuredWidth / 2) + (spacing / 2)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        val view = ProductCardView(parent.context, CardLayout.SMALL).apply {
            cardElevation = 0.0f
            radius = 16.0f
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

        // The cast throws if itemClickListener is not a ProductViewHolder.ProductListener.
        return ProductViewHolder(
            view,
            itemClickListener as ProductViewHolder.ProductListener
        )
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)

        recyclerView.removeItemDecoration(decoration)
    }
}
