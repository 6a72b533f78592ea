/*
 * Row holder that shows a recent item's term and removes that item through the callback given at
 * construction.
 */
package app.category.list

import app.base2.BaseViewHolder
import app.binding.SearchRecentItemBinding
import listitems.RecentItem

class RemovableItemViewHolder(private val binding: SearchRecentItemBinding,
                              private val onRemove: (RecentItem) -> Unit) : BaseViewHolder<RecentItem>(binding.root) {
    override fun bind(item: RecentItem) {
        binding.run {
            searchText.text = item.term
            // The listener is replaced on each bind, so a recycled row removes its current item.
            clearButton.setOnClickListener { onRemove(item) }
        }
    }
}
