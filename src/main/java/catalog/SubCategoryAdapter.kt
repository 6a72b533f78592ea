/*
 * Builds ItemCategoriesBinding rows for sub-categories. It hands the base adapter's
 * itemClickListener to each holder, so clicks are wired inside the holder.
 */
package catalog

import android.view.LayoutInflater
import android.view.ViewGroup
import app.base2.BaseRecyclerAdapter
import app.base2.BaseRecyclerAdapter.OnItemClickListener
import app.binding.ItemCategoriesBinding
import com.ellaria.mercadocarne.client.features.categories.main.model.SubCategoryItem

class SubCategoryAdapter(
    items: List<SubCategoryItem>,
    listener: OnItemClickListener<SubCategoryItem>) :
    BaseRecyclerAdapter<SubCategoryViewHolder, SubCategoryItem>(items, listener) {

    /**
     * Passes itemClickListener instead of the listener parameter, using whatever the base adapter
     * keeps under that name.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubCategoryViewHolder {
        val binding = ItemCategoriesBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return SubCategoryViewHolder(binding, itemClickListener)
    }
}
