package app.base2

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseRecyclerAdapter<VH : BaseViewHolder<T>, T>(
    protected val items: List<T>,
    protected val itemClickListener: OnItemClickListener<T>? = null,
) : RecyclerView.Adapter<VH>() {

    /**
     * Set only on attach, so reading it earlier throws UninitializedPropertyAccessException.
     */
    protected lateinit var recyclerView: RecyclerView

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.bind(items[position])
        holder.itemView.setOnClickListener {
            // The click reads the item at the holder's current position, and the range check avoids
            // an index error if the holder is unbound or the list has shrunk.
            val currentPosition = holder.bindingAdapterPosition
            if (currentPosition != RecyclerView.NO_POSITION && items.size > currentPosition) {
                itemClickListener?.onItemClick(
                    holder.itemView,
                    items[currentPosition],
                )
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun getItemCount(): Int = items.size

    /**
     * Ids are just positions, so they change when items are inserted or moved.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    interface OnItemClickListener<T> {
        fun onItemClick(view: View, data: T)
    }
}
