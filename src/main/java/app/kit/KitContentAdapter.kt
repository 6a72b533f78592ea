/*
 * Supplies the RecyclerView with holders for kit content items, each backed by a freshly inflated
 * item layout.
 */
package app.kit

import android.view.LayoutInflater
import android.view.ViewGroup
import app.base2.BaseRecyclerAdapter
import app.binding.ItemKitContentBinding
import com.ellaria.mercadocarne.core.models.responses.KitContentItem

class KitContentAdapter(items: List<KitContentItem>) :
    BaseRecyclerAdapter<KitContentViewHolder, KitContentItem>(items) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KitContentViewHolder {
        // Passing false for attachToRoot leaves adding the row to the RecyclerView itself.
        val binding = ItemKitContentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return KitContentViewHolder(binding)
    }
}
