/*
 * Recycler adapter that leaves item storage and click dispatch to BaseRecyclerAdapter and only
 * creates view holders from the store row binding.
 */
package app.stores

import android.view.LayoutInflater
import android.view.ViewGroup
import app.base2.BaseRecyclerAdapter
import app.binding.StoreViewHolderBinding
import com.ellaria.mercadocarne.client.features.stores.list.model.StoreItem

class StoreListAdapter(
    items: List<StoreItem>,
    listener: BaseRecyclerAdapter.OnItemClickListener<StoreItem>
) : BaseRecyclerAdapter<StoreViewHolder, StoreItem>(items, listener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoreViewHolder {
        val binding = StoreViewHolderBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return StoreViewHolder(binding)
    }
}
