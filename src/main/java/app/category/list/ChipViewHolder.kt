/*
 * Row holder that only copies a title item's text into the title view.
 */
package app.category.list

import app.base2.BaseViewHolder
import app.binding.ItemListTitleBinding
import listitems.TitleItem

class ChipViewHolder(private val binding: ItemListTitleBinding) : BaseViewHolder<TitleItem>(binding.root) {
    override fun bind(item: TitleItem) {
        binding.title.text = item.title
    }

}
