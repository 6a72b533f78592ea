package app.util

import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.GregorianCalendar

/** Whole months between two days, as the home's last order card counts them ("há 2 meses"). */
class DateUtilsTest {
    private fun day(month: Int, day: Int) = GregorianCalendar(2026, month, day).time

    @Test
    fun monthsCountOnlyWholeMonths() {
        assertEquals(2, day(0, 15).monthsBetween(day(2, 15)))
        assertEquals(1, day(0, 15).monthsBetween(day(2, 10)))
        assertEquals(0, day(0, 15).monthsBetween(day(0, 15)))
    }
}
