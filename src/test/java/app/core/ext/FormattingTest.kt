/*
 * Checks, under Robolectric, the Brazilian currency formatting and parsing, dp to pixel conversion
 * at hdpi, digit masks on strings and the mask watcher on editable text.
 */
package app.core.ext

import android.text.SpannableStringBuilder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.After
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class FormattingTest {

    @After
    fun stopApp() = stopKoin()

    @Test
    fun priceIsShownInReaisWithGroupingAndTwoDecimals() {
        assertEquals("R$ 1.234,50", 1234.5.formatCurrency())
        // A negative value puts the minus sign before the currency symbol.
        assertEquals("-R$ 0,99", (-0.99).formatCurrency())
    }

    @Test
    fun typedPriceIsReadAsCentsBeforeTheBar() {
        // Text after the bar is ignored, and the dot and comma are read Brazilian-style, giving
        // 1234.56. The 0.0001 delta allows for double rounding.
        assertEquals(1234.56, "R$ 1.234,56|x".parseCurrency(), 0.0001)
    }

    @Test
    @Config(qualifiers = "hdpi")
    fun dpAreTruncatedToWholePixels() {
        val context = RuntimeEnvironment.getApplication()
        // hdpi has density 1.5, so 3 dp is 4.5 px, truncated to 4, and 24 dp gives exactly 36.
        assertEquals(4, dpToPx(3, context))
        assertEquals(4, 3.dpToPx(context))
        assertEquals(36, 24.dp(context))
    }

    @Test
    fun maskTakesDigitsOnlyAndStopsAtTheFirstEmptySlot() {
        // '123' fills three slots and the literal '-', then the first # with no digit left ends
        // the output.
        assertEquals("123-", "123".applyMask("###-###"))
        assertEquals("12.345.678/0001-90", "12345678000190".applyMask("##.###.###/####-##"))
        // The input's '-' does not fill a slot, and the digits beyond the mask's eight slots are
        // dropped.
        assertEquals("01310-100", "01310-100999".applyMask("#####-###"))
    }

    @Test
    fun watcherMasksWhatIsTyped() {
        val text = SpannableStringBuilder("11987654321")
        // afterTextChanged rewrites the Editable in place, so the builder itself now holds the
        // masked text.
        MaskTextWatcher("(##) #####-####").afterTextChanged(text)
        assertEquals("(11) 98765-4321", text.toString())
    }
}
