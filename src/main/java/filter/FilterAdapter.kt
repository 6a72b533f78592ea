package filter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.base2.BaseRecyclerAdapter
import databinding.FilterItemBinding

/**
 * Adapter class for displaying a list of FilterItem objects in a RecyclerView.
 * @param items The list of FilterItem objects to display.
 * @param listener The listener for handling item clicks.
 */
class FilterAdapter(
    items: List<FilterItem>,
    listener: BaseRecyclerAdapter.OnItemClickListener<FilterItem>
) :
    BaseRecyclerAdapter<FilterViewHolder, FilterItem>(items, listener) {

    /**
     * Creates a new ViewHolder for the FilterItem objects.
     * @param parent The parent ViewGroup.
     * @param viewType The view type.
     * @return A new FilterViewHolder for the FilterItem objects.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView attaches rows itself; passing parent still
        // lets the row's layout params resolve against it.
        val binding = FilterItemBinding.inflate(layoutInflater, parent, false)
        return FilterViewHolder(binding)
    }
}
