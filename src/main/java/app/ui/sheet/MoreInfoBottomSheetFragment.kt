/*
 * Bottom-sheet dialog fragment that shows the more-info layout at full screen height, fully
 * expanded, with a close button that dismisses it. onCreateDialog builds the styled dialog and
 * registers a show listener. Once the dialog is shown, that listener stretches the sheet's
 * container to MATCH_PARENT and expands it. The close listener is attached in onResume, after the
 * view exists.
 */
package app.ui.sheet

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import app.res.Ids
import app.res.Layouts
import app.res.Styles
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class MoreInfoBottomSheetFragment : BottomSheetDialogFragment() {

    fun showSheet(fragmentManager: FragmentManager) {
        super.show(fragmentManager, TAG)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The two-argument inflate attaches the layout to container when container is non-null,
        // and then returns container rather than the inflated root.
        return inflater.inflate(Layouts.fragment_more_info, container)
    }

    override fun onResume() {
        super.onResume()

        view?.findViewById<ImageView>(Ids.close_button)?.let {
            it.setOnClickListener(this::onCloseClicked)
        }
    }

    override fun onCreateDialog(savedInstance: Bundle?) : Dialog {
        val dialog = BottomSheetDialog(requireContext(), Styles.more_info_sheet)
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED

        dialog.setOnShowListener(this::expandSheet)
        return dialog
    }

    private fun onCloseClicked(view: View?) {
        dismiss()
    }

    private fun expandSheet(dialogInterface:DialogInterface) {

        val dialog = dialogInterface as BottomSheetDialog
        // design_bottom_sheet is the Material library's container for the sheet content; if it is
        // not found, nothing changes.
        val bottomSheet = dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        if (bottomSheet != null)  {
            val bottomSheetBehavior:BottomSheetBehavior<*> = BottomSheetBehavior.from(bottomSheet)
            setFullHeight(bottomSheet)
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    private fun setFullHeight(sheet: View) {
        // Reassigning layoutParams requests a new layout so that the changed height takes effect.
        val layoutParams = sheet.layoutParams
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        sheet.layoutParams = layoutParams
    }

    companion object {
        private const val TAG = "MoreInfoFragment"
    }
}
