/*
 * Adds status bar space to the recipe detail toolbar after its first layout pass. The listener
 * holds the toolbar weakly and does nothing once it is gone. It removes itself on its first
 * callback, so the height is added only once, and it reads the platform status bar height through
 * the activity's resources.
 */
package com.ellaria.mercadocarne.client.client.ui.activity

import android.os.Build.VERSION
import android.os.Build.VERSION_CODES
import android.view.ViewTreeObserver
import androidx.appcompat.widget.Toolbar
import java.lang.ref.WeakReference

// Once laid out, grows the toolbar by the status bar height and pads its content below it.
class StatusBarPaddingListener(private val reference: WeakReference<Toolbar>,
                               private val activity: RecipeDetailActivity) :
        ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        if (reference.get() != null) {
            // removeOnGlobalLayoutListener exists from API 16; older versions use the deprecated
            // name.
            if (VERSION.SDK_INT >= VERSION_CODES.JELLY_BEAN) {
                reference.get()!!.viewTreeObserver.removeOnGlobalLayoutListener(this)
            } else {
                @Suppress("DEPRECATION")
                reference.get()!!.viewTreeObserver.removeGlobalOnLayoutListener(this)
            }

            // getIdentifier returns 0 when the platform dimension is not found, and the height
            // then falls back to 0, so nothing changes.
            val resourceId = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
            val statusBarHeight: Int
            if (resourceId > 0) {
                statusBarHeight = activity.resources.getDimensionPixelSize(resourceId)
            } else {
                statusBarHeight = 0
            }
            // The height grows and the top padding equals the status bar height, so the content
            // keeps its size below the bar. For example, a 56 px toolbar with a 24 px status bar
            // becomes 80 px with 24 px top padding.
            reference.get()!!.layoutParams.height += statusBarHeight
            reference.get()!!.setPadding(0, statusBarHeight, 0, 0)
        }
    }
}
