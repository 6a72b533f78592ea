/*
 * Lists selectable time slots, each shown as its start and end hours. The list is replaced
 * wholesale through updateItems, and selection is kept in the items' selected flags. A click
 * clears all flags, marks the tapped item, passes that whole TimeDataItem to the callback and
 * refreshes the list. On that refresh each row is rebound with its selected or unselected colours.
 */
package app.checkout5

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.core.ColorIds
import app.core.DrawableIds
import app.core.LayoutIds
import app.core.ViewIds
import app.date.formatDate
import app.date.parseDate
import com.ellaria.easypay.features.checkout.model.TimeDataItem

class CheckoutTimeAdapter(
    val context: Context?,
    private val callback: ((TimeDataItem) -> Unit)
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Starts empty, so the adapter shows no rows until updateItems is called; only updateItems can
     * replace the list.
     */
    var items: List<TimeDataItem> = emptyList()
        private set

    fun updateItems(items: List<TimeDataItem>) {
        this.items = items
        // Forces a full rebind, since the new list may differ in length and content from the old
        // one.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeSlotViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(LayoutIds.timeItem, parent, false)
        return TimeSlotViewHolder(view, callback)
    }

    /**
     * Styling is reapplied on every bind so recycled holders do not keep a previous row's colours.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as TimeSlotViewHolder).bind(items[position])
        if (items[position].selected) {
            context?.let {
                val selectedBackground = ContextCompat.getDrawable(it, DrawableIds.selectedBackground)
                if (selectedBackground != null) {
                    holder.itemView.background = selectedBackground
                }
            }
            context?.let {
                val color = ContextCompat.getColor(it, ColorIds.highlight)
                holder.itemView.findViewById<TextView>(ViewIds.timeLabel).setTextColor(color)
            }
        } else {
            context?.let {
                val unselectedBackground = ContextCompat.getDrawable(it, DrawableIds.unselectedBackground)
                if (unselectedBackground != null) {
                    holder.itemView.background = unselectedBackground
                }
            }
            context?.let {
                val color = ContextCompat.getColor(it, ColorIds.unselectedText)
                holder.itemView.findViewById<TextView>(ViewIds.timeLabel).setTextColor(color)
            }
        }
    }

    override fun getItemCount(): Int = items.size

    inner class TimeSlotViewHolder(
        view: View,
        val callback: ((TimeDataItem) -> Unit)
    ) : RecyclerView.ViewHolder(view) {

        fun bind(item: TimeDataItem){
            // Replacing "T" with a space lets the single-argument parseDate read the timestamps.
            // Only hours are shown, so a slot starting at hour 14 and ending at hour 16 reads "14h
            // - 16h", with any minutes dropped.
            itemView.findViewById<TextView>(ViewIds.timeLabel).text = "${
                formatDate(
                    parseDate(item.start.replace("T", " ")),
                    "HH"
                )
            }h - ${
                formatDate(
                    parseDate(item.end.replace("T", " ")),
                    "HH"
                )
            }h"
        }

        init {
            itemView.setOnClickListener {
                // Same single-selection rule as the day list: all flags are cleared, then only the
                // tapped item is marked.
                for (i in items.indices) {
                    items[i].selected = false
                }
                items[layoutPosition].selected = true
                // The callback gets the item object itself, whose selected flag is already true.
                callback.invoke(items[layoutPosition])
                notifyDataSetChanged()
                context?.let {
                    val selectedBackground = ContextCompat.getDrawable(it, DrawableIds.selectedBackground)
                    if (selectedBackground != null) {
                        itemView.background = selectedBackground
                    }
                }
                context?.let {
                    val color = ContextCompat.getColor(it, ColorIds.highlight)
                    itemView.findViewById<TextView>(ViewIds.timeLabel).setTextColor(color)
                }
            }
        }
    }
}
