/*
 * Formats a distance in meters, as whole meters below 1000 and as kilometers with one decimal from
 * 1000 up.
 */
package app.format

import android.annotation.SuppressLint
import kotlin.math.roundToInt

@SuppressLint("DefaultLocale")
fun formatDistance(distance: Double): String {
    return if (distance < 1000) {
        // 999.6 rounds to 1000 here, so it prints "1000 m".
        String.format("%d m", distance.roundToInt())
    } else {
        val distanceInKm = distance / 1000
        String.format("%.1f km", distanceInKm)
    }
}
