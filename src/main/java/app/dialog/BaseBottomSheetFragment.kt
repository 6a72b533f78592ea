/*
 * Base dialog fragment that shows its content as a Material bottom sheet with a transparent
 * container, and offers a dismissal that hides the keyboard first.
 */
package app.dialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import ui2.hideKeyboard
import com.google.android.material.bottomsheet.BottomSheetDialog

open class BaseBottomSheetFragment(): DialogFragment() {
    fun dismissSafely() {
        // With no attached activity, only the dismiss runs.
        activity?.hideKeyboard()
        dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog =
        BottomSheetDialog(requireContext(), theme)

    override fun onStart() {
        super.onStart()
        dialog?.window?.let {
            // After super.onStart the dialog is showing, so the sheet container can be found;
            // clearing its background lets the content's own shape show.
            it.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.setBackgroundResource(android.R.color.transparent)
        }
    }
}
