/*
 * Builds view intents for the app's own deep-link URIs and starts them from a fragment.
 * LoginLauncher opens the login link and passes an optional error message as an extra.
 */
package app.deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.core.Strings

object DeepLinkHelper {

    object LoginLauncher {

        @JvmStatic
        fun launchLogin(fragment: Fragment, message: String?) {
            val intent = buildIntent(fragment.requireContext(), "login", buildErrorBundle(message))
            // The result comes back to the fragment's onActivityResult under request code 2309.
            fragment.startActivityForResult(intent, 2309)
        }
    }

    private fun buildErrorBundle(message: String?): Bundle {
        val bundle = Bundle()
        message?.let {
            bundle.putString("error", it)
        }
        return bundle
    }

    private fun buildIntent(context: Context, action: String?, bundle: Bundle?): Intent {
        val uri = Uri.parse("marketapp://" + context.getString(Strings.deep_link_host) + ".example/" + action)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // This brings an existing instance of the target activity forward instead of stacking a
        // new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        bundle?.let { intent.putExtras(it) }
        return intent
    }

}
