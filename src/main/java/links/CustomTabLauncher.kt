package links

import android.content.Context
import android.net.Uri
import com.ellaria.mercadocarne.client.R
import o.b_2

object CustomTabLauncher {
    fun openUrl(context: Context, url: String) {
        val builder = b_2.a_2()
        builder.f(context, R.anim.slide_in_right, R.anim.slide_out_left)
        builder.c(context, R.anim.slide_in_left, R.anim.slide_out_right)
        builder.g(androidx.core.content.a_2.d(context, R.color.main_dark_grey))
        builder.e(true)
        // Uri.parse does not validate its input, so a malformed url string is handed on unchanged.
        builder.b()
        val intent = builder.a()
        intent.a(context, Uri.parse(url))
    }
}
