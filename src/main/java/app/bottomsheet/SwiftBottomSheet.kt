/*
 * Hosts a given fragment inside a Material bottom sheet dialog, which can be stretched to nearly
 * the full screen height, and reports each dismissal through an optional callback. onCreateDialog
 * builds the themed dialog and onCreateView inflates the sheet layout. onViewCreated swaps the
 * hosted fragment into the layout's container through the child fragment manager. When fullScreen
 * is set, onStart resizes and expands the sheet. The show overload displays the sheet under a
 * fixed tag, then passes the sheet to a configure lambda.
 */
package app.bottomsheet

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.binding2.SheetBinding
import app.dialog3.Dismissible
import app.res.IdRes
import app.res.StyleRes
import app.util.DensityUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class SwiftBottomSheet(
    private val fragment: Fragment,
    private val fullScreen: Boolean,
    private val dismissCallback: ((Dismissible) -> Unit)?
) : BottomSheetDialogFragment(), Dismissible {
    /**
     * Assigned in onCreateView; any read before that throws, because the property is lateinit.
     */
    private lateinit var binding: SheetBinding

    companion object {}

    override fun onCreateDialog(bundle: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), StyleRes.bottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View? {
        binding = SheetBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the base dismissal handling on every dismissal, passing this sheet as the
        // Dismissible.
        dismissCallback?.invoke(this)
    }

    override fun onStart() {
        // Runs before super.onStart, which is where a DialogFragment shows its dialog, so the size
        // and state are set before the sheet appears.
        if (fullScreen) {
            dialog?.let {
                // If no sheet view is found, the whole full-screen setup is skipped and the sheet
                // keeps its default size.
                val bottomSheet = it.findViewById<View>(IdRes.designBottomSheet) ?: return@let
                bottomSheet.layoutParams?.let { params ->
                    val targetHeight =
                        resources.displayMetrics.heightPixels -
                                DensityUtils.dpToPx(32, requireContext())
                    params.height = targetHeight
                }

                val behavior = BottomSheetBehavior.from(bottomSheet)
                // With fit-to-contents off, the expanded state uses the expanded offset instead of
                // the content height, so the sheet's top rests 16 dp below the top of its parent.
                behavior.isFitToContents = false
                behavior.setExpandedOffset(DensityUtils.dpToPx(16, requireContext()))
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        super.onStart()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        if (fullScreen) {
            binding.container.layoutParams.height = 0
        }

        reloadContent()
    }

    private fun reloadContent() {
        // Old views are cleared first; the transaction then replaces whatever fragment sits in
        // IdRes.container, and because commit is asynchronous the new fragment's view appears
        // later.
        binding.container.removeAllViews()
        childFragmentManager.beginTransaction()
            .replace(IdRes.container, fragment, null)
            .commit()
        binding.container.requestLayout()
    }

    fun show(fm: FragmentManager, configure: ((Dismissible) -> Unit)?) {
        this.show(fm, "SwiftBottomSheet")
        // The base show commits asynchronously, so configure runs before this sheet's views exist
        // and must not touch them.
        configure?.invoke(this)
    }
}
