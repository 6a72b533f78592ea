/*
 * Collects the content fragment, the sizing and footer flags and the two listeners, then builds
 * and shows a SwiftBottomSheet. The footer defaults to shown here. Listeners must be set before
 * show, because each sheet copies them when it is built.
 */
package bottomsheet

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.dialog3.Dismissible

class SwiftBottomSheetBuilder(
    private val fragment: Fragment,
    private val fullHeight: Boolean = false,
    private val showFooter: Boolean? = true,
) {
    private var onDismissListener: ((Dismissible) -> Unit)? = null
    private var onButtonClickListener: ((Dismissible) -> Unit)? = null

    fun setOnDismissListener(listener: ((Dismissible) -> Unit)?): SwiftBottomSheetBuilder {
        onDismissListener = listener
        return this
    }

    fun setOnButtonClickListener(listener: ((Dismissible) -> Unit)?): SwiftBottomSheetBuilder {
        onButtonClickListener = listener
        return this
    }

    /**
     * Each call creates and shows a new sheet and returns it, so the caller can dismiss it later.
     */
    fun show(fm: FragmentManager, l: ((Dismissible) -> Unit)? = null): Dismissible {
        return SwiftBottomSheet(
            fragment = fragment,
            fullHeight = fullHeight,
            showFooter = showFooter,
            onDismissListener = onDismissListener,
            onButtonClickListener = onButtonClickListener,
        ).apply { show(fm, l) }
    }
}
