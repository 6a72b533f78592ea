package ui.loading

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar

/**
 * A full-size overlay with a spinner that screens put over their root while they load. It takes
 * the clicks, so the screen below cannot be used meanwhile. At most one sits in a parent.
 */
class LoadingAnimationView(context: Context) : FrameLayout(context) {

    init {
        isClickable = true
        isFocusable = true
        addView(ProgressBar(context), LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    companion object {

        @JvmStatic
        fun addIfAbsent(parent: ViewGroup) {
            if (find(parent) != null) return
            parent.addView(
                LoadingAnimationView(parent.context),
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )
        }

        @JvmStatic
        fun removeFrom(parent: ViewGroup) {
            find(parent)?.let { parent.removeView(it) }
        }

        private fun find(parent: ViewGroup): View? =
            (0 until parent.childCount).map { parent.getChildAt(it) }.firstOrNull { it is LoadingAnimationView }

        // The same two operations under the names the screens call them by.
        @JvmStatic fun show(parent: ViewGroup) = addIfAbsent(parent)
        @JvmStatic fun hide(parent: ViewGroup) = removeFrom(parent)
        @JvmStatic fun addTo(parent: ViewGroup) = addIfAbsent(parent)
        @JvmStatic fun startLoadingAnimation(parent: ViewGroup) = addIfAbsent(parent)
        @JvmStatic fun stopLoadingAnimation(parent: ViewGroup) = removeFrom(parent)
        @JvmStatic fun addLoadingAnimationViewIfAbsent(parent: ViewGroup) = addIfAbsent(parent)
        @JvmStatic fun removeLoadingAnimationView(parent: ViewGroup) = removeFrom(parent)
    }
}
