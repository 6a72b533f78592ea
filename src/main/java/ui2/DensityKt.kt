/*
 * Converts dp to pixels, truncating: 10 dp at density 2.75 gives 27.
 */
package ui2

import android.content.Context

fun dpToPx(dp: Int, context: Context): Int {
    val density = context.resources.displayMetrics.density
    return (dp * density).toInt()
}
