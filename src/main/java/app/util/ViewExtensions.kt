/*
 * Installs a SafeClickListener with its default 1000 ms interval as the view's click listener.
 */
package app.util

import android.view.View
import app.click.SafeClickListener

fun View.setSafeClickListener(onSafeClick: (View) -> Unit) {
    val clickListener = SafeClickListener {
        onSafeClick(it)
    }

    setOnClickListener(clickListener)
}
