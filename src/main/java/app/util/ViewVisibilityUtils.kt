package app.util

import android.view.View
import app.extensions.hide
import app.extensions.show

/**
 * View.show and View.hide for callers that name them through a utility object.
 */
object ViewVisibilityUtils {
    fun show(view: View) = view.show()
    fun hide(view: View) = view.hide()
}
