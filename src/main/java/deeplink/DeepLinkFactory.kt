/*
 * Builds DeepLinkRequest objects from either a ready Intent or an app-relative path. Paths get a
 * scheme prefix that is read once from a string resource and then cached. Every other entry point,
 * including the nested Navigator object, forwards to fromPath or fromIntent.
 */
package deeplink

import android.content.Intent
import android.net.Uri
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.SwiftApplication

object DeepLinkFactory {
	/**
	 * Resolved on first access and cached after that, so the application must already be set up
	 * before any path is built.
	 */
	val scheme: String by lazy {
		SchemeSupplier()
	}

	fun fromIntent(intent: () -> Intent): DeepLinkRequest {
		val deepLinkIntent = intent()
		return DeepLinkRequest(deepLinkIntent)
	}

	fun fromPath(path: () -> String): DeepLinkRequest {
		// One leading slash is stripped, so "/cart" and "cart" both yield "<scheme>/cart". The
		// result is wrapped in an ACTION_VIEW intent.
		val uri = Uri.parse("$scheme/${path().replace(Regex("^/"), "")}")
		val intent = Intent(Intent.ACTION_VIEW, uri)

		return DeepLinkRequest(intent)
	}

	// The other names callers start a request under; each builds the same request as fromPath.
	val instance get() = this
	val navigator get() = Navigator
	fun create(path: () -> String) = fromPath(path)
	fun open(path: () -> String) = fromPath(path)
	fun getNavigator(path: () -> String) = fromPath(path)
	fun fromAbsoluteUri(path: () -> String) = fromPath(path)
	fun withPath(path: () -> String) = fromPath(path)
	fun path(path: () -> String) = fromPath(path)
	fun route(path: () -> String) = fromPath(path)

	object Navigator {
		val scheme get() = DeepLinkFactory.scheme
		// Lets callers write Navigator { path } directly.
		operator fun invoke(path: () -> String) = fromPath(path)
		fun route(uri: () -> String) = fromPath(uri)
		fun path(path: () -> String) = fromPath(path)
		fun build(path: () -> String) = fromPath(path)
		fun fromPath(path: () -> String) = DeepLinkFactory.fromPath(path)
		fun withPath(path: () -> String) = fromPath(path)
		fun host(path: () -> String) = fromPath(path)
		fun forTag(path: () -> String) = fromPath(path)
		fun forResult(path: () -> String) = fromPath(path)
		fun request(deepLink: () -> String) = fromPath(deepLink)
		fun both(intent: () -> Intent) = fromIntent(intent)
	}

	private object SchemeSupplier : () -> String {
		override fun invoke(): String =
			"marketapp://${SwiftApplication.application.getString(R.string.internal_scheme)}.example"
	}
}
