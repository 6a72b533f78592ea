/*
 * Shows a row of selectable checkout days; each item's txt is parsed as a dd/MM/yyyy date and
 * shown as a day label plus a day/month label. Selection lives in the items' own selected flags. A
 * click clears every flag, marks the tapped item, reports its txt through onDaySelected and
 * refreshes the list. On that refresh onBindViewHolder repaints each row with the selected or
 * unselected background and text colours. When context is null, rows get their text but no
 * styling.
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
import com.ellaria.easypay.features.checkout.model.DataItem
import java.util.Calendar
import java.util.Date

/**
 * The list itself is fixed, but its items are mutated by clicks; the holders read it directly as
 * an inner class.
 */
class CheckoutDayAdapter(
    val context: Context?,
    val items: List<DataItem>,
    private val onDaySelected: ((String) -> Unit)
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(LayoutIds.dateItem, parent, false)
        return DayViewHolder(view, onDaySelected)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as DayViewHolder).bind(items[position])
        // Styling is reapplied on every bind because holders are recycled; without it a reused row
        // would keep the colours of the row it showed before.
        if (items[position].selected) {
            context?.let {
                val drawable = ContextCompat.getDrawable(it, DrawableIds.selectedBackground)
                if (drawable != null) {
                    holder.itemView.background = drawable
                }
            }
            context?.let {
                val colorHighlight = ContextCompat.getColor(it, ColorIds.highlight)
                holder.itemView.findViewById<TextView>(ViewIds.dayLabel)
                    .setTextColor(colorHighlight)
                holder.itemView.findViewById<TextView>(ViewIds.dateLabel)
                    .setTextColor(colorHighlight)
            }
        } else {
            // Unselected rows use two different colours, one for the day label and one for the
            // date label, while selected rows use the highlight colour for both.
            context?.let {
                val unselectedBackground = ContextCompat.getDrawable(it, DrawableIds.unselectedBackground)
                if (unselectedBackground != null) {
                    holder.itemView.background = unselectedBackground
                }
            }
            context?.let {
                val color = ContextCompat.getColor(it, ColorIds.unselectedDay)
                holder.itemView.findViewById<TextView>(ViewIds.dayLabel).setTextColor(color)
            }
            context?.let {
                val color = ContextCompat.getColor(it, ColorIds.unselectedText)
                holder.itemView.findViewById<TextView>(ViewIds.dateLabel).setTextColor(color)
            }
        }
    }

    override fun getItemCount(): Int = items.size

    inner class DayViewHolder(
        view: View,
        val callback: ((String) -> Unit)
    ) : RecyclerView.ViewHolder(view) {

        fun bind(item: DataItem) {
            // An item dated on the device's current day shows "Hoje", and one dated on the next
            // day shows "Amanhã". Any other item shows its weekday name from the EEEE pattern,
            // with the first letter capitalised.
            itemView.findViewById<TextView>(ViewIds.dayLabel).text =
                if (isToday(parseDate(item.txt, "dd/MM/yyyy"))) {
                    "Hoje"
                } else if (isTomorrow(parseDate(item.txt, "dd/MM/yyyy"))) {
                    "Amanhã"
                } else {
                    formatDate(
                        parseDate(item.txt, "dd/MM/yyyy"),
                        "EEEE"
                    ).capitalize()
                }
            // Shows only the day and month, dropping the year.
            itemView.findViewById<TextView>(ViewIds.dateLabel).text =
                formatDate(parseDate(item.txt, "dd/MM/yyyy"), "dd/MM")
        }

        init {
            itemView.setOnClickListener {
                // Keeps the single-selection rule: every flag is cleared, then exactly the tapped
                // item is marked.
                for (i in items.indices) {
                    items[i].selected = false
                }
                items[layoutPosition].selected = true
                // The callback receives the raw txt string and runs before the list refresh.
                callback.invoke(items[layoutPosition].txt)
                // This rebinds every row; the styling below also paints the tapped row directly.
                notifyDataSetChanged()
                context?.let {
                    val selectedBackground = ContextCompat.getDrawable(it, DrawableIds.selectedBackground)
                    if (selectedBackground != null) {
                        itemView.background = selectedBackground
                    }
                }
                context?.let {
                    val colorHighlight = ContextCompat.getColor(it, ColorIds.highlight)
                    itemView.findViewById<TextView>(ViewIds.dayLabel).setTextColor(colorHighlight)
                    itemView.findViewById<TextView>(ViewIds.dateLabel).setTextColor(colorHighlight)
                }
            }
        }

        /**
         * Compares the day-of-month, month and year fields of two calendars from
         * Calendar.getInstance, so the time of day is ignored.
         */
        fun isToday(time: Date): Boolean {
            val time1 = Calendar.getInstance()
            time1.time = time
            val currentCalendar = Calendar.getInstance()
            val day = currentCalendar[Calendar.DAY_OF_MONTH]
            val time1Day = time1[Calendar.DAY_OF_MONTH]
            return day == time1Day &&
                currentCalendar[Calendar.MONTH] == time1[Calendar.MONTH] &&
                currentCalendar[Calendar.YEAR] == time1[Calendar.YEAR]
        }

        fun isTomorrow(time: Date): Boolean {
            val time1 = Calendar.getInstance()
            time1.time = time
            val tomorrow = Calendar.getInstance()
            // Adding one day rolls the month and year when needed, for example from the last day
            // of December to the first of January; comparing all three fields therefore still
            // matches across those boundaries.
            tomorrow.add(Calendar.DATE, 1)
            val day = tomorrow[Calendar.DAY_OF_MONTH]
            val time1Day = time1[Calendar.DAY_OF_MONTH]
            return day == time1Day &&
                tomorrow[Calendar.MONTH] == time1[Calendar.MONTH] &&
                tomorrow[Calendar.YEAR] == time1[Calendar.YEAR]
        }
    }
}
