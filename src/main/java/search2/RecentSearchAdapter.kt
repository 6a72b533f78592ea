/*
 * Shows recent search strings in a RecyclerView, one recent_search_item row per string. The
 * adapter gives its click callback to each holder it creates. Binding sets the row text, makes a
 * click pass that row's string back, and hides the separator on the last row.
 */
package search2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ellaria.mercadocarne.client.R

class RecentSearchAdapter(
    private val data: List<String>,
    private val callback: (String) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class RecentSearchViewHolder(view: View, val callback: (String) -> Unit) :
        RecyclerView.ViewHolder(view) {
        fun bind(item: String, isLast: Boolean) {
            itemView.apply {
                findViewById<TextView>(R.id.tvRecentItem)?.text = item
                setOnClickListener {
                    callback(item)
                }
                // Visibility is set on every bind, so a recycled holder never keeps a separator
                // state from another position.
                findViewById<View>(R.id.separator)?.visibility =
                    if (isLast) View.GONE else View.VISIBLE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.recent_search_item, parent, false)
        return RecentSearchViewHolder(view, callback)
    }

    /**
     * With three searches, only position 2 equals itemCount - 1 and hides its separator. The cast
     * holds because onCreateViewHolder builds only RecentSearchViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as RecentSearchViewHolder).bind(
            data[position],
            isLast = position == itemCount - 1
        )
    }

    override fun getItemCount(): Int = data.size
}
