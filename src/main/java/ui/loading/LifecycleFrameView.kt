package ui.loading

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * A placeholder layout (a shimmer) laid over a screen's root while it loads; at most one per
 * parent.
 */
object LifecycleFrameView {

    private const val TAG = "LifecycleFrameView"

    fun show(parent: ViewGroup, layoutRes: Int) {
        if (parent.findViewWithTag<View>(TAG) != null) return
        val frame = FrameLayout(parent.context).apply { tag = TAG; isClickable = true }
        LayoutInflater.from(parent.context).inflate(layoutRes, frame, true)
        parent.addView(frame, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    fun hide(parent: ViewGroup) {
        parent.findViewWithTag<View>(TAG)?.let { parent.removeView(it) }
    }
}
