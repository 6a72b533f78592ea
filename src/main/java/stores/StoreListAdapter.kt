/*
 * Adapts StoreItem values into StoreViewHolder rows inflated from item_store, handing items and
 * listener to BaseRecyclerAdapter. While attached to a RecyclerView, it also installs a vertical
 * spacing decoration sized by the column count. It removes that decoration again on detach.
 */
package stores

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base2.BaseRecyclerAdapter
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.core.view.SpacingItemDecoration
import com.ellaria.mercadocarne.client.features.stores.list.model.StoreItem

class StoreListAdapter(
    private val columns: Int,
    items: List<StoreItem>,
    listener: BaseRecyclerAdapter.OnItemClickListener<StoreItem>,
) : BaseRecyclerAdapter<StoreViewHolder, StoreItem>(items, listener) {

    /**
     * One lazily built decoration, so the instance added in onAttachedToRecyclerView is the same
     * one removeItemDecoration later finds.
     */
    private val layoutManager by lazy {
        SpacingItemDecoration(columns, SpacingItemDecoration.Orientation.VERTICAL)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        recyclerView.removeItemDecoration(layoutManager)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoreViewHolder {
        val layoutView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_store, parent, false)
        return StoreViewHolder(layoutView)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.addItemDecoration(layoutManager)
    }
}
