/*
 * Supplies kit rows built from ItemKitsBinding. Items and the row-click listener go to
 * BaseRecyclerAdapter, and buyItemListener goes to each BuyProductRowHolder.
 */
package catalog

import android.view.LayoutInflater
import android.view.ViewGroup
import app.base2.BaseRecyclerAdapter
import app.base2.BaseRecyclerAdapter.OnItemClickListener
import app.binding.ItemKitsBinding
import app.ui.action.ActionListener
import com.ellaria.mercadocarne.client.features.products.list.models.ProductItem

class BuyProductRowAdapter(
    items: List<ProductItem>,
    private val buyItemListener: ActionListener,

    listener: OnItemClickListener<ProductItem>,
) :
    BaseRecyclerAdapter<BuyProductRowHolder, ProductItem>(items, listener) {
    /**
     * Inflates detached so the RecyclerView can attach the row itself. viewType is ignored, so
     * every row uses the same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BuyProductRowHolder {
        val binding = ItemKitsBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        return BuyProductRowHolder(binding, buyItemListener)
    }
}
