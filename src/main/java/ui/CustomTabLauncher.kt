package ui

import android.content.Context
import android.net.Uri
import androidx.core.content.ContextCompat
import designsystem.R
import o.b_2

object CustomTabLauncher {

    fun openUrl(context: Context, url: String) {
        b_2.a_2().apply {
            f(context, R.anim.enter_from_right, R.anim.exit_to_left)
            c(context, R.anim.enter_from_left, R.anim.exit_to_right)
            // Animations and toolbar color come from the design system resources, so the tab
            // matches the app.
            g(ContextCompat.getColor(context, R.color.primary))
            e(true)
            b()
        }.a().a(context, Uri.parse(url))
    }

}
