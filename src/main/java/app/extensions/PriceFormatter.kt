package app.extensions

import app.core.ext.formatCurrency

/**
 * Prices arrive in cents: 123456 gives "R$ 1.234,56".
 */
object PriceFormatter {
    fun format(cents: Long): String = (cents / 100.0).formatCurrency()

    /** A price already in reais: 12.5 gives "R$ 12,50". */
    fun format(value: Double): String = value.formatCurrency()
}
