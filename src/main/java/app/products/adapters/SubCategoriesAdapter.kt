/*
 * Inflates one sub-category button row for each item and wraps it in a SubCategoryViewHolder,
 * together with the itemClickListener the adapter inherits from BaseRecyclerAdapter.
 */
package app.products.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import app.base2.BaseRecyclerAdapter
import app.binding.ItemCategoriesBinding
import catalog.SubCategoryViewHolder
import com.ellaria.mercadocarne.client.features.categories.main.model.SubCategoryItem

/** The category page's sub-category buttons. */
class SubCategoriesAdapter(
    private val spacing: Int,
    items: List<SubCategoryItem>,
    listener: BaseRecyclerAdapter.OnItemClickListener<SubCategoryItem>
) : BaseRecyclerAdapter<SubCategoryViewHolder, SubCategoryItem>(items, listener) {

    /**
     * Unlike ProductsAdapter, no listener is built for each row here: every holder receives the
     * same itemClickListener.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        SubCategoryViewHolder(ItemCategoriesBinding.inflate(LayoutInflater.from(parent.context), parent, false), itemClickListener)
}
