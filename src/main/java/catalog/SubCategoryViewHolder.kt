/*
 * Labels a category button with the sub-category name and reports taps on it.
 */
package catalog

import app.base2.BaseRecyclerAdapter
import app.base2.BaseViewHolder
import app.binding.ItemCategoriesBinding
import com.ellaria.mercadocarne.client.features.categories.main.model.SubCategoryItem

class SubCategoryViewHolder(
    private val binding: ItemCategoriesBinding,
    private val listener: BaseRecyclerAdapter.OnItemClickListener<SubCategoryItem>?
) : BaseViewHolder<SubCategoryItem>(binding.root) {
    override fun bind(item: SubCategoryItem) {
        binding.abCategory.setButtonLabel(item.name)
        binding.abCategory.observeClick {
            // A null listener turns taps into no-ops. The reported view is the row root, not the
            // button.
            listener?.onItemClick(binding.root, item)
        }
    }
}
