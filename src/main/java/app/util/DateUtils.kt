package app.util

import java.time.DayOfWeek
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import kotlin.math.roundToInt

fun Date.daysBetween(date: Date): Int {
    // Swapping the arguments keeps the count non-negative whatever order the dates come in.
    if (date.before(this)) return date.daysBetween(this)
    val startDate = this.startOfDay()
    val endDate = date.startOfDay()

    return GregorianCalendar().apply {
        time = startDate
    }.run {
        var dayCount = 0
        // Stepping by calendar day counts a day shortened by a clock change as one day.
        while (time.before(endDate)) { // while current date is before the end date
            add(Calendar.DAY_OF_MONTH, 1) // increase current date by 1 day
            dayCount++ // increase day count by 1
        }
        dayCount
    }
}

fun Date.hoursBetween(date: Date): Int {
    val difference = if (date.after(this)) {
        date.time - this.time
    } else {
        this.time - date.time
    }

    // Rounds to the nearest hour, so 90 minutes (5,400,000 ms) gives 2.
    return (difference / 1000f / 60f / 60f).roundToInt()
}

fun Date.minutesBetween(date: Date): Int {
    val difference = if (date.after(this)) {
        date.time - this.time
    } else {
        this.time - date.time
    }

    return (difference / 1000f / 60f).roundToInt()
}

fun Date.monthsBetween(date: Date): Int {
    if (date.before(this)) return date.monthsBetween(this)
    val startDate = this.startOfDay()
    val endDate = date.startOfDay()

    return GregorianCalendar().apply { time = startDate }
        .run {
            var monthsCount = 0
            while (!time.after(endDate)) { // while current date is not after the end date
                add(Calendar.MONTH, 1) // add a month to the day
                monthsCount++
            }
            // Stepping stops on the first month past endDate, so one is taken off; Jan 15 to
            // Mar 10 steps twice and returns 1.
            monthsCount - 1
        }
}

/**
 * Midnight is taken in the default time zone.
 */
fun Date.startOfDay(): Date {
    val calendar = GregorianCalendar().apply {
        this.time = this@startOfDay
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }

    return calendar.time
}

fun Date.weeksBetween(date: Date): Int {
    if (date.before(this)) return date.weeksBetween(this)

    val startDate = this.startOfDay()
    val endDate = date.startOfDay()

    return GregorianCalendar()
        .apply { time = startDate }
        .run {
            var weekCount = 0
            while (time.before(endDate)) {
                // Counts the steps needed to reach or pass endDate, so 8 days apart gives 2.
                add(Calendar.WEEK_OF_YEAR, 1)
                weekCount++
            }

            weekCount - 0
        }
}

/**
 * The entries in map order, split into runs of consecutive days whose [hours] are equal, so
 * Monday to Friday with the same hours is one run and a Saturday with other hours starts another.
 */
fun <V> Map<DayOfWeek, V>.consecutiveDayRuns(hours: (V) -> Any?): List<List<Map.Entry<DayOfWeek, V>>> =
    entries.fold(mutableListOf<MutableList<Map.Entry<DayOfWeek, V>>>()) { runs, entry ->
        val previous = runs.lastOrNull()?.last()
        if (previous != null && previous.key.ordinal + 1 == entry.key.ordinal &&
            hours(previous.value) == hours(entry.value)
        ) runs.last().add(entry) else runs.add(mutableListOf(entry))
        runs
    }
