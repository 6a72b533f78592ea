/*
 * Chooses grid span sizes for the products list and switches it between compact and full card
 * layouts. The enable and disable calls set the flag read by getSpanSize, swap the ProductsAdapter
 * card type, mark every item changed and request a new layout.
 */
package app.listing

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ellaria.mercadocarne.client.features.products.list.ui.ProductsAdapter
import product.CardLayout

class SpanSizeLookup(
    private val recyclerView: RecyclerView
) : GridLayoutManager.SpanSizeLookup() {

    private fun setCompact(compact: Boolean) {
        // Set first so the span lookups during the following relayout see the new mode.
        this.compact = compact

        (recyclerView.adapter as? ProductsAdapter)?.run {
            val oldSize = itemCount
            setCardType(if (compact) CardLayout.SMALL else CardLayout.BIG)
            notifyItemRangeChanged(0, oldSize)
        }

        recyclerView.requestLayout()
    }

    // In compact mode products take one column, everything else spans the full row
    override fun getSpanSize(position: Int): Int {
        val itemType = recyclerView.adapter?.getItemViewType(position)

        // A null adapter gives a null type, which never matches PRODUCT, so the result is 2.
        return if (itemType == ProductsAdapter.ItemType.PRODUCT.ordinal && compact) 1 else 2
    }

    fun enableCompact() {
        setCompact(true)
    }

    fun disableCompact() {
        setCompact(false)
    }

    private var compact = false
}
