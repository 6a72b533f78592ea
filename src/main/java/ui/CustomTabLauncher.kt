/*
 * Opens a URL in a browser Custom Tab with the primary toolbar color, slide enter and exit
 * animations, a visible page title and a URL bar that hides on scroll.
 */
package ui

import android.content.Context
import android.net.Uri
import androidx.core.content.ContextCompat
import designsystem.R
import androidx.browser.customtabs.CustomTabsIntent

object CustomTabLauncher {

    fun openUrl(context: Context, url: String) {
        CustomTabsIntent.Builder().apply {
            setStartAnimations(context, R.anim.enter_from_right, R.anim.exit_to_left)
            setExitAnimations(context, R.anim.enter_from_left, R.anim.exit_to_right)
            setToolbarColor(ContextCompat.getColor(context, R.color.primary))
            setShowTitle(true)
            enableUrlBarHiding()
        }.build().launchUrl(context, Uri.parse(url))
    }

}
