package app.category.list

import app.base2.BaseViewHolder
import app.binding.ItemListTitleBinding
import app.category.items.SectionHeader

class ChipViewHolder(private val binding: ItemListTitleBinding) : BaseViewHolder<SectionHeader>(binding.root) {
    override fun bind(item: SectionHeader) {
        // Binds only the section header label.
        binding.title.text = item.label
    }

}
