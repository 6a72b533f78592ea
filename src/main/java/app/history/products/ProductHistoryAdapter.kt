/*
 * Turns product history items into flat horizontal product cards. On top of the base adapter's
 * click handling, it adds long presses. Every bound row gets a long-click listener that passes the
 * item at that row's position to the same listener that gets ordinary item clicks.
 */
package app.history.products

import android.view.View
import android.view.ViewGroup
import app.base2.BaseRecyclerAdapter
import com.ellaria.mercadocarne.client.features.products.list.models.ProductItem
import com.ellaria.mercadocarne.components.cards.product.ProductCardView
import product.CardLayout

class ProductHistoryAdapter(
    items: List<ProductItem>,
    private val historyListener: ProductListener
): BaseRecyclerAdapter<ProductHolder, ProductItem>(items, historyListener)
{
    /**
     * Interface do listener para cliques em produtos do histórico.
     */
    interface ProductListener: BaseRecyclerAdapter.OnItemClickListener<ProductItem>
    {
        /**
         * Callback quando um produto é pressionado (clique longo).
         *
         * @param item      Item de produto pressionado
         */
        fun onProductLongClick(item: ProductItem)
    }

    private fun onItemLongClick(position: Int, view: View): Boolean
    {
        // Looks up the item in the adapter's items by the position captured when the row was
        // bound.
        historyListener.onProductLongClick(items[position])
        // Returning true marks the long press as consumed, so Android does not also fire a normal
        // click on release.
        return true
    }

    override fun onBindViewHolder(holder: ProductHolder, position: Int)
    {
        // The base binding runs first, and the long-click listener is then set again on each bind.
        super.onBindViewHolder(holder, position)
        holder.itemView.setOnLongClickListener { view ->
            onItemLongClick(position, view)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ProductHolder {
        // Cards are built in code rather than inflated. Radius and elevation are set to zero so
        // rows sit flat, full width and content height.
        val view = ProductCardView(parent.context, CardLayout.NEW_HORIZONTAL)
        view.setRadius(0F)
        view.setElevation(0F)
        view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return ProductHolder(view)
    }
}
