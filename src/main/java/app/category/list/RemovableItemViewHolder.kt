package app.category.list

import app.base2.BaseViewHolder
import app.binding.SearchRecentItemBinding
import app.category.items.RemovableItem

class RemovableItemViewHolder(private val binding: SearchRecentItemBinding,
                              private val onRemove: (RemovableItem) -> Unit) : BaseViewHolder<RemovableItem>(binding.root) {
    override fun bind(item: RemovableItem) {
        binding.run {
            searchText.text = item.label
            // The listener is set again on each bind, so a recycled row removes its current item.
            clearButton.setOnClickListener { onRemove(item) }
        }
    }
}
