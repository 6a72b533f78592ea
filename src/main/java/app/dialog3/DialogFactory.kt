package app.dialog3

import androidx.fragment.app.Fragment
import app.sheet.ImageBottomSheetBuilder
import bottomsheet.SwiftBottomSheetBuilder

object DialogFactory {

    /**
     * Alerts default to cancelable, while the fragment dialogs below default to non-cancelable.
     */
    fun createAlert(title: String, message: String, cancelable: Boolean = true): ImageBottomSheetBuilder {
        return ImageBottomSheetBuilder(cancelable, title, message)
    }

    /**
     * Creates a Fragment based bottom sheet
     */
    fun createFragmentDialog(
        fragment: androidx.fragment.app.Fragment,
        cancelable : Boolean = false
    ): SwiftBottomSheetBuilder {
        return SwiftBottomSheetBuilder(fragment, cancelable)
    }

    /**
     * Creates a Fragment based bottom sheet with an explicit value for the extra flag
     */
    fun createFragmentDialogWithFlag(
        fragment: androidx.fragment.app.Fragment,
        cancelable: Boolean,
        showFooter: Boolean
    ): SwiftBottomSheetBuilder {
        // Only this factory passes showFooter; createFragmentDialog uses the two-argument builder
        // form instead.
        return SwiftBottomSheetBuilder(fragment, cancelable, showFooter)
    }
}
