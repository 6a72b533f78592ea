/*
 * Checks that PriceFormatter turns an integer count of cents into reais text with a grouping dot
 * and two decimals.
 */
package app.extensions

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.After
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PriceFormatterTest {

    @After
    fun stopApp() = stopKoin()

    @Test
    fun centsFromTheServerAreShownInReais() {
        assertEquals("R$ 1.234,56", PriceFormatter.format(123456))
        // Values under 100 keep a leading zero before the comma.
        assertEquals("R$ 0,05", PriceFormatter.format(5))
    }
}
