/*
 * Supplies best-seller cards built from ItemBestSellerBinding. Items and the row-click listener go
 * to BaseRecyclerAdapter, and buyItemListener goes to each BuyProductCardHolder.
 */
package catalog

import android.view.LayoutInflater
import android.view.ViewGroup
import app.base2.BaseRecyclerAdapter
import app.base2.BaseRecyclerAdapter.OnItemClickListener
import app.binding.ItemBestSellerBinding
import app.ui.action.ActionListener
import com.ellaria.mercadocarne.client.features.products.list.models.ProductItem

class BuyProductCardAdapter(
    items: List<ProductItem>,
    private val buyItemListener: ActionListener,
    listener: OnItemClickListener<ProductItem>,
) :
    BaseRecyclerAdapter<BuyProductCardHolder, ProductItem>(items, listener) {
    /**
     * Inflates without attaching to parent, leaving that to the RecyclerView. viewType is ignored,
     * so all cards share one layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BuyProductCardHolder {
        val binding = ItemBestSellerBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        return BuyProductCardHolder(binding, buyItemListener)
    }
}
