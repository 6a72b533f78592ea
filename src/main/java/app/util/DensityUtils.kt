package app.util

import android.content.Context
import android.util.DisplayMetrics

fun dpToPx(dp: Int, context: Context): Int {
    val metrics: DisplayMetrics = context.resources.displayMetrics
    // toInt truncates, so 1dp at density 1.5 gives 1px.
    return (dp * metrics.density).toInt()
}

/**
 * The same conversion for callers that name it through the file, as Java does.
 */
object DensityUtils {
    fun dpToPx(dp: Int, context: Context): Int = app.util.dpToPx(dp, context)
}
