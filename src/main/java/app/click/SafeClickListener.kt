/*
 * Wraps a click callback so that it runs only when at least intervalMillis have passed since the
 * last click it accepted.
 */
package app.click

import android.os.SystemClock
import android.view.View

class SafeClickListener(
    private var intervalMillis: Int = 1000,
    private val onSafeCLick: (View) -> Unit
) : View.OnClickListener {
    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        // to prevent multiple clicks.
        if ((SystemClock.elapsedRealtime() - lastClickTime) < this.intervalMillis) return

        // The time is stamped only on accepted clicks.
        lastClickTime = SystemClock.elapsedRealtime()
        onSafeCLick(v)
    }
}
