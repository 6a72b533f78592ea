/*
 * Checks the string helpers: reformatting a typed birth date to ISO, building an accent-tolerant
 * search pattern, and the relative-size span on prices. Robolectric supplies android.text for the
 * spans, and Koin is stopped after each test because the application the runner builds starts it
 * again.
 */
package textutils

import android.text.style.RelativeSizeSpan
import java.time.format.DateTimeParseException
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.After
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StringExtensionsTest {

    @After
    fun stopApp() = stopKoin()

    @Test
    fun birthDateTypedInRegistrationIsSentAsIsoDate() {
        assertEquals("1990-03-07", "07/03/1990".reformatDate("dd/MM/uuuu", "uuuu-MM-dd"))
    }

    /**
     * "dd" and "MM" parse exactly two digits each, so "7/" fails at the day and the formatter
     * throws.
     */
    @Test(expected = DateTimeParseException::class)
    fun birthDateThatIsNoDateIsRefused() {
        "7/3/1990".reformatDate("dd/MM/uuuu", "uuuu-MM-dd")
    }

    @Test
    fun storeSearchMatchesAccentedAndPlainLetters() {
        val pattern = "Açaí".toSearchPattern()
        // Each letter becomes a bracketed class of its accented forms, and the pattern is wrapped
        // in "*" on both sides.
        assertEquals("*[aáàäâã][cç][aáàäâã][iíìî]*", pattern)
    }

    @Test
    fun priceShrinksTwoDigitsOrThreeBeforeADash() {
        // single() also requires exactly one RelativeSizeSpan: on "1234" it ends at index 2, and
        // on "1234-" at index 3.
        val plain = "1234".applyRelativeSizeSpan()
        val dashed = "1234-".applyRelativeSizeSpan()
        assertEquals(2, plain.getSpanEnd(plain.getSpans(0, plain.length, RelativeSizeSpan::class.java).single()))
        assertEquals(3, dashed.getSpanEnd(dashed.getSpans(0, dashed.length, RelativeSizeSpan::class.java).single()))
    }
}
