package sheets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A bottom sheet showing one layout; subclasses say whether it drags and whether a touch outside
 * closes it, and bind the views once they exist.
 */
abstract class BaseBottomSheet : BottomSheetDialogFragment() {

    abstract val isDraggable: Boolean

    abstract val isCancelableOnTouchOutside: Boolean

    abstract val layoutRes: Int

    abstract fun onViewCreated(view: View)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(layoutRes, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewCreated(view)
    }

    override fun onStart() {
        super.onStart()
        (dialog as? BottomSheetDialog)?.let {
            it.setCanceledOnTouchOutside(isCancelableOnTouchOutside)
            it.behavior.isDraggable = isDraggable
        }
    }
}
