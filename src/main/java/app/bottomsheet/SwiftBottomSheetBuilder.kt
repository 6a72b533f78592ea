/*
 * Collects the hosted fragment, the full-screen flag and an optional dismiss callback, then builds
 * and shows a new SwiftBottomSheet on each show call.
 */
package app.bottomsheet

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.dialog3.Dismissible

class SwiftBottomSheetBuilder(
    private val fragment: Fragment,
    private val fullScreen: Boolean
) {

    private var callback: ((Dismissible) -> Unit)? = null

    /**
     * Set this before show, which reads the callback at that moment; returns the builder for
     * chaining.
     */
    fun setDismissCallback(callback: ((Dismissible) -> Unit)?): SwiftBottomSheetBuilder {
        this.callback = callback

        return this
    }

    fun show(fm: FragmentManager, configure: ((Dismissible) -> Unit)?): Dismissible {
        val dismissible = SwiftBottomSheet(fragment, fullScreen, callback)
        dismissible.show(fm, configure)
        return dismissible
    }
}
