/*
 * Supplies product rows built from CategoryProductItemBinding. Items and the row-click listener go
 * to BaseRecyclerAdapter, and buyItemListener goes to every BuyProductDetailHolder it creates.
 */
package catalog

import android.view.LayoutInflater
import android.view.ViewGroup
import app.base2.BaseRecyclerAdapter
import app.base2.BaseRecyclerAdapter.OnItemClickListener
import app.binding.CategoryProductItemBinding
import app.ui.action.ActionListener
import com.ellaria.mercadocarne.client.features.products.list.models.ProductItem

class BuyProductAdapter(
    items: List<ProductItem>,
    private val buyItemListener: ActionListener,
    listener: OnItemClickListener<ProductItem>,
) :
    BaseRecyclerAdapter<BuyProductDetailHolder, ProductItem>(items, listener) {
    /**
     * Inflates without attaching to parent because the RecyclerView adds the row itself. viewType
     * is ignored, so every row gets the same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BuyProductDetailHolder {
        val binding = CategoryProductItemBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        return BuyProductDetailHolder(binding, buyItemListener)
    }
}
