/*
 * Converts dp to pixels by screen density, truncating: 10 dp at 2.75 gives 27 px.
 */
package app.core.ext

import android.content.Context

fun dpToPx(
    dp: Int,
    context: Context,
): Int = (dp * context.resources.displayMetrics.density).toInt()

@JvmName("dpToPxOf")
fun Int.dpToPx(context: Context): Int = dpToPx(this, context)

fun Int.dp(context: Context): Int = dpToPx(this, context)
