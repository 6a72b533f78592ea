/*
 * Opens a URL in a Custom Tab with slide transitions, a dark toolbar colour, the page title shown
 * and a URL bar that hides on scroll.
 */
package links

import android.content.Context
import android.net.Uri
import com.ellaria.mercadocarne.client.R
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat

object CustomTabLauncher {
    fun openUrl(context: Context, url: String) {
        val builder = CustomTabsIntent.Builder()
        // Opening slides the tab in from the right. Closing runs the reverse, sliding in from the
        // left.
        builder.setStartAnimations(context, R.anim.slide_in_right, R.anim.slide_out_left)
        builder.setExitAnimations(context, R.anim.slide_in_left, R.anim.slide_out_right)
        builder.setToolbarColor(ContextCompat.getColor(context, R.color.main_dark_grey))
        builder.setShowTitle(true)
        builder.setUrlBarHidingEnabled(true)
        val intent = builder.build()
        intent.launchUrl(context, Uri.parse(url))
    }
}
