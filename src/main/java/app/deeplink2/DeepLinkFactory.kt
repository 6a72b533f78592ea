package app.deeplink2

import android.content.Intent
import android.net.Uri

object DeepLinkFactory {
    fun create(path: () -> String): DeepLinkRequest {
        val simplePath = path().replace(Regex("^/"), "")
        val uri = Uri.parse("swift://app/$simplePath")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        return DeepLinkRequest(intent)
    }
}
