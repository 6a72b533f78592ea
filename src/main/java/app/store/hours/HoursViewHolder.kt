/*
 * Holds one opening-hours row and writes a day name and its hours text into the row's two text
 * views. If a view is missing from the layout, it is skipped.
 */
package app.store.hours

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ellaria.mercadocarne.client.R

class HoursViewHolder(
    view: View
): RecyclerView.ViewHolder(view)
{
    fun bind(
        dayOfWeek: String,
        attendanceTime: String
    ) {
        itemView.findViewById<TextView>(R.id.tv_day_of_week)?.apply {
            this.text = dayOfWeek
        }
        itemView.findViewById<TextView>(R.id.tv_attendance_time)?.apply {
            this.text = attendanceTime
        }
    }
}
