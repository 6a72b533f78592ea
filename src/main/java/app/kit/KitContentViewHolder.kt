/*
 * Fills one kit content row with the item's quantity and name.
 */
package app.kit

import app.base2.BaseViewHolder
import app.binding.ItemKitContentBinding
import com.ellaria.mercadocarne.core.models.responses.KitContentItem

class KitContentViewHolder(private val binding: ItemKitContentBinding) :
    BaseViewHolder<KitContentItem>(binding.root) {
    override fun bind(item: KitContentItem) {
        // Calling toString sets the quantity's own text rather than passing a number to setText.
        binding.quantity.text = item.quantity.toString()
        binding.description.text = item.name
    }
}
