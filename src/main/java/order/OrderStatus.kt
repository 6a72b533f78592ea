/*
 * Parses status text case-insensitively into OrderStatus, and any unmatched value, such as
 * "shipped", becomes OTHER.
 */
package order

import java.util.Locale

enum class OrderStatus {
    CANCELED,
    INVOICED,
    OTHER;

    companion object Parser {
        fun parse(value: String) = try {
            OrderStatus.valueOf(value.uppercase(Locale.ROOT))
        } catch (e: Exception) {
            OTHER
        }
    }
}
