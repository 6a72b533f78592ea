/*
 * Adapts core Product responses to ItemBuyTogetherBinding rows on a plain RecyclerView.Adapter
 * instead of the shared base adapter. It binds each row itself, tells the holder whether the row
 * is at position 0, and sends row clicks to the listener with the item at that position.
 */
package catalog

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base2.BaseRecyclerAdapter.OnItemClickListener
import app.binding.ItemBuyTogetherBinding
import com.ellaria.mercadocarne.core.models.responses.Product

class ProductAdapter(
    private val items: List<Product>,
    private val listener: OnItemClickListener<Product>
) :
    RecyclerView.Adapter<ProductViewHolder>() {


    /**
     * Only position 0 is flagged as first. The holder uses that flag to choose the plus icon and
     * the margin.
     */
    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        holder.bind(items[position], position == 0)
        holder.itemView.setOnClickListener {
            // position is the value captured when this row was bound, so the lookup is checked
            // against the current list size before use.
            if (items.size > position) {
                listener.onItemClick(holder.itemView, items[position])
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        val binding = ItemBuyTogetherBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        return ProductViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
