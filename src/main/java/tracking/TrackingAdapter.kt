/*
 * Shows a fixed list of tracking items in a RecyclerView. Each row is inflated from the tracking
 * item binding and filled by the holder's bindItem for its position.
 */
package tracking

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding2.ItemTrackingBinding

class TrackingAdapter(
    private val items: List<TrackingItem>
) : RecyclerView.Adapter<TrackingViewHolder>() {

    override fun onBindViewHolder(holder: TrackingViewHolder, position: Int) {
        val element = items[position]
        holder.bindItem(element)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrackingViewHolder {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        val itemBinding = ItemTrackingBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TrackingViewHolder(itemBinding)
    }

    override fun getItemCount(): Int = items.size

}
