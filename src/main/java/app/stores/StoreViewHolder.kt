/*
 * Fills one recycled row from a StoreItem: the name as is, the address through the toAddress
 * mapper and format, and the distance only when present.
 */
package app.stores

import androidx.core.view.isVisible
import app.base2.BaseViewHolder
import app.binding.StoreViewHolderBinding
import app.format.formatDistance
import app.format2.format
import app.mapper.toAddress
import com.ellaria.mercadocarne.client.features.stores.list.model.StoreItem

class StoreViewHolder(
    private val binding: StoreViewHolderBinding
) : BaseViewHolder<StoreItem>(binding.root) {

    override fun bind(item: StoreItem) {
        binding.storeNameText.text = item.name
        binding.storeAddressText.text = item.toAddress().format()
        // A null distance hides the field and also nulls its text, so a recycled row shows no
        // stale distance.
        binding.distanceText.isVisible = item.distance != null
        binding.distanceText.text = item.distance?.let(::formatDistance)
    }
}
