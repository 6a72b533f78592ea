/*
 * Shows a given fragment as the content of a bottom sheet dialog, with an optional footer button
 * and an optional full-height mode. The view is inflated and the button wired first, then the
 * container is sized, the footer toggled and the child fragment swapped in, and in full-height
 * mode the sheet is stretched before the dialog starts. Dismissal is reported to the dismiss
 * listener. A sheet restored from saved state drops its child fragments and closes itself.
 */
package bottomsheet

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.binding2.SheetBinding
import app.dialog3.Dismissible
import app.util.dpToPx
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import res.IdRes
import res.StyleRes

/**
 * The defaults are only for the system's re-creation, which closes the sheet.
 */
internal class SwiftBottomSheet(
    private val fragment: Fragment = Fragment(),
    private val fullHeight: Boolean = false,
    private val showFooter: Boolean? = null,
    private val onDismissListener: ((Dismissible) -> Unit)? = null,
    private val onButtonClickListener: ((Dismissible) -> Unit)? = null,
) : BottomSheetDialogFragment(), Dismissible {

    /**
     * Set in onCreateView; bindButton, replaceContent and onViewCreated all read it, so they only
     * work after inflation.
     */
    private lateinit var binding: SheetBinding

    fun show(fm: FragmentManager, l: ((Dismissible) -> Unit)?) {
        // The show transaction is committed asynchronously, so the callback below runs before this
        // sheet's view exists.
        show(fm, TAG)
        l?.invoke(this)
    }

    private fun bindButton() = with(binding) {
        // The button area is hidden when no click listener was given, and a click then does
        // nothing because of the null-safe call.
        support.isVisible = onButtonClickListener != null
        support.setOnButtonClickListener {
            onButtonClickListener?.invoke(this@SwiftBottomSheet)
        }
    }

    private fun replaceContent() = with(binding) {
        fragmentContainer.removeAllViews()
        // The transaction is committed asynchronously, so the child fragment is attached after
        // this method returns.
        childFragmentManager.beginTransaction()
            .replace(IdRes.sheet_content, fragment, null)
            .commit()
        fragmentContainer.requestLayout()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SheetBinding.inflate(inflater, container, false)
        bindButton()
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A sheet the system re-creates, after a rotation say, comes back without the listeners
        // its content reports to, so the restored content goes before its views exist and the
        // sheet closes.
        if (savedInstanceState != null) {
            // Every child fragment is removed with commitNow, synchronously, so none is left to
            // restore into the sheet before dismiss runs.
            childFragmentManager.run { beginTransaction().apply { fragments.forEach(::remove) }.commitNow() }
            dismiss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissListener?.invoke(this)
    }

    override fun onStart() {
        // Stretch the sheet to the screen height minus a top margin and open it expanded
        if (fullHeight) {
            dialog?.let { dialog ->
                dialog.findViewById<View?>(IdRes.bottom_sheet)?.let { view ->
                    view.layoutParams?.let {
                        // The height is the screen height minus dpToPx(32); if that returns 64 on
                        // a 2000-pixel screen, the sheet is 1936 pixels tall.
                        it.height =
                            resources.displayMetrics.heightPixels - dpToPx(32, requireContext())
                    }
                    with(BottomSheetBehavior.from(view)) {
                        // The expanded offset below only applies once fit-to-contents is off, so
                        // this call must come first.
                        setFitToContents(false)
                        setExpandedOffset(dpToPx(16, requireContext()))
                        setState(BottomSheetBehavior.STATE_EXPANDED)
                    }
                }
            }
        }
        // The sheet is configured before super.onStart, which is where the dialog is shown.
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (fullHeight) {
            binding.fragmentContainer.layoutParams.height = 0
        }

        // The footer shows only when showFooter is true; null and false both hide it.
        binding.footer.isVisible = showFooter == true

        replaceContent()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), StyleRes.bottom_sheet_dialog)
    }

    companion object {
        private const val TAG = "SwiftBottomSheet"
    }
}
