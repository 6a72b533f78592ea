/*
 * Shows a bottom sheet with confirm and decline buttons and reports the choice as true or false to
 * the function given at construction. The dialog opens fully expanded, the layout is inflated in
 * onCreateView, and the button listeners are attached in onStart once the view exists.
 */
package app.consent

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import app.consent.res.ConsentLayoutIds
import app.consent.res.ConsentStyleIds
import app.consent.res.ConsentViewIds
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The default does nothing, so without a callback both buttons only close the sheet.
 */
class ConsentConfirmSheet(
    private val callbackSaveInfo: (Boolean) -> Unit = {}
) : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(ConsentLayoutIds.consentConfirmSheet, container, false)
    }

    override fun onStart() {
        super.onStart()
        view?.run {
            findViewById<Button?>(ConsentViewIds.confirmButton)?.apply {
                setOnClickListener {
                    // The callback runs before dismiss, so it receives the choice while the sheet
                    // is still showing.
                    callbackSaveInfo(true)
                    dismiss()
                }
            }

            findViewById<Button?>(ConsentViewIds.declineButton)?.apply {
                setOnClickListener {
                    callbackSaveInfo(false)
                    dismiss()
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), ConsentStyleIds.bottomSheetDialogTheme).apply {
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
