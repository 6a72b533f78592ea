package deeplink

import android.content.Intent
import android.net.Uri
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.SwiftApplication

object DeepLinkFactory {
	/**
	 * Built once on first use, since it needs the application's string resources.
	 */
	val scheme: String by lazy {
		SchemeSupplier()
	}

	fun fromIntent(intent: () -> Intent): DeepLinkRequest {
		val deepLinkIntent = intent()
		return DeepLinkRequest(deepLinkIntent)
	}

	fun fromPath(path: () -> String): DeepLinkRequest {
		// A leading slash is stripped, so "/a/b" and "a/b" both give scheme + "/a/b".
		val uri = Uri.parse("$scheme/${path().replace(Regex("^/"), "")}")
		val intent = Intent(Intent.ACTION_VIEW, uri)

		return DeepLinkRequest(intent)
	}

	private object SchemeSupplier : () -> String {
		override fun invoke(): String =
			"marketapp://${SwiftApplication.application.getString(R.string.internal_scheme)}.example"
	}
}
