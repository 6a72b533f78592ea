/*
 * Maps a section key to its CartSection by comparing the lowercased key with each label, with
 * UNKNOWN as the fallback.
 */
package app.cart.section

import java.util.Locale

enum class CartSection(val label: String)
{
    ITEMS("items"),
    DISCOUNT("discounts"),
    SHIPPING("shipping"),
    TAX("tax"),
    TOTAL("cart"),
    UNKNOWN("unknown");

    companion object
    {
        // Locale.ROOT keeps the lowercasing the same on every device locale. For example, "Cart"
        // gives TOTAL, and "total" gives UNKNOWN.
        fun fromKey(key: String): CartSection =
            entries.find { it.label == key.lowercase(Locale.ROOT) } ?: UNKNOWN
    }
}
