/*
 * Shows a list of quantities, each paired with a flag, by inflating one product quantity view per
 * row. Binding and click delivery come from BaseRecyclerAdapter, which receives the items and the
 * listener.
 */
package quantity

import android.view.LayoutInflater
import android.view.ViewGroup
import app.base2.BaseRecyclerAdapter
import app.binding.ProductQuantityBinding

class QuantityAdapter(
    items: List<Pair<Int, Boolean>>,
    listener: BaseRecyclerAdapter.OnItemClickListener<Pair<Int, Boolean>>
) : BaseRecyclerAdapter<QuantityViewHolder, Pair<Int, Boolean>>(items, listener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuantityViewHolder {
        // Passing false leaves the row unattached, because RecyclerView attaches it itself.
        val v = ProductQuantityBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return QuantityViewHolder(v)
    }
}
