/*
 * Shows success and error messages as snackbars pinned near the top of the screen, implementing
 * MessageView for the activities built on it. showMessage and showError each pick a type, which
 * selects the background color, and one shared routine then builds, positions and styles the
 * snackbar.
 */
package app.ui

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.R
import app.message.MessageType
import app.ui.state.MessageView
import app.util.DensityUtils
import com.google.android.material.snackbar.Snackbar

abstract class MessageActivity : BaseActivity(), MessageView {
    private fun getRootView(activity: FragmentActivity): ViewGroup {
        // Takes the first child of the content frame, so the layout must already be set and its
        // root must be a ViewGroup, or a cast throws.
        return (activity.window.findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0) as ViewGroup
    }

    private fun showSnackbar(message: String, type: MessageType) {
        val id = when (type) {
            MessageType.ERROR -> R.color.snackbar_error
            MessageType.SUCCESS -> R.color.snackbar_success
        }
        // A duration of 0 equals Snackbar.LENGTH_LONG.
        val snackbar = Snackbar.make(getRootView(this), message, 0)

        // The cast assumes the snackbar view sits in a FrameLayout, and Gravity.TOP moves it from
        // the bottom to the top.
        val layoutParams = snackbar.view.layoutParams.let { it as FrameLayout.LayoutParams }
        layoutParams.gravity = Gravity.TOP;
        // Margins are given in dp and converted to pixels for this screen's density.
        layoutParams.setMargins(DensityUtils.dpToPx(24, this), DensityUtils.dpToPx(32, this), DensityUtils.dpToPx(24, this), DensityUtils.dpToPx(24, this));
        snackbar.view.layoutParams = layoutParams;

        snackbar.setBackgroundTint(ContextCompat.getColor(this, id))
        snackbar.setTextColor(ContextCompat.getColor(this, R.color.snackbar_text));
        snackbar.show()
    }

    override fun showMessage(message: String) {
        showSnackbar(message, MessageType.SUCCESS)
    }

    override fun showError(message: String) {
        showSnackbar(message, MessageType.ERROR)
    }
}
