/*
 * Lists a store's opening hours with one row per map entry, in weekday order starting from Monday.
 * Each position becomes a DayOfWeek, and its lowercase name is the key into the map. The entry's
 * dayOn flag chooses between an "open às close" range and a localized unavailable label. Rows are
 * inflated from the attendance layout and filled by HoursViewHolder.
 */
package app.store.hours

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.core.models.responses.OpeningHours
import java.time.DayOfWeek
import java.util.Locale

class OpeningHoursAdapter(
    private val context: Context,
    private val openingHours: Map<String, OpeningHours>
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private fun getDayName(
        context: Context, week: DayOfWeek
    ): String
    {
        return when(week) {
            DayOfWeek.MONDAY -> context.getString(R.string.monday)
            DayOfWeek.TUESDAY -> context.getString(R.string.tuesday)
            DayOfWeek.WEDNESDAY -> context.getString(R.string.wednesday)
            DayOfWeek.THURSDAY -> context.getString(R.string.thursday)
            DayOfWeek.FRIDAY -> context.getString(R.string.friday)
            DayOfWeek.SATURDAY -> context.getString(R.string.saturday)
            else -> context.getString(R.string.sunday)
        }
    }

    /**
     * Position 0 is Monday and position 5 is Saturday. Position 6, like any other index, maps to
     * Sunday.
     */
    private fun toDayOfWeek(index: Int): DayOfWeek = when (index) {
        0 -> DayOfWeek.MONDAY
        1 -> DayOfWeek.TUESDAY
        2 -> DayOfWeek.WEDNESDAY
        3 -> DayOfWeek.THURSDAY
        4 -> DayOfWeek.FRIDAY
        5 -> DayOfWeek.SATURDAY
        else -> DayOfWeek.SUNDAY
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val week = toDayOfWeek(position)

        // Keys are matched in lowercase English. For example, position 2 looks up "wednesday".
        val openAt = openingHours[week.toString().lowercase(Locale.ROOT)]?.open
        val closeAt = openingHours[week.toString().lowercase(Locale.ROOT)]?.close
        // The range is shown only when dayOn is true. A missing entry, or a false or null flag,
        // shows the unavailable string.
        val status = if (openingHours[week.toString().lowercase(Locale.ROOT)]?.dayOn == true) "$openAt às $closeAt"
        else context.getString(R.string.unavailable)
        val dayName = getDayName(context, week)
        (holder as HoursViewHolder)
            .bind(dayName, status)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): HoursViewHolder {
        return HoursViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.attendance_item, parent, false)
        )
    }

    /**
     * The row count comes from the map's size, not from the seven weekdays.
     */
    override fun getItemCount(): Int = openingHours.size
}
