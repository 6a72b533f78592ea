/*
 * Extension functions start in-app flows by building deep links from fixed paths and navigating
 * with the fragment's context. The login flow can carry an error message and sends its outcome
 * back to the fragment's result and cancel handlers.
 */
package app.navigation

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.ellaria.mercadocarne.client.R
import deeplink.DeepLinkFactory
import app.ui.state.UiEvent
import fragment.BaseViewModelFragment

fun BaseViewModelFragment<*, *, *>.launchHomeFlow() {

    DeepLinkFactory.create { "/home" }
        .fallback { "/home" }
        .navigate { requireContext() }
}

fun BaseViewModelFragment<*, *, *>.launchLoginFlow(action: UiEvent, showError: Boolean) {

    // The returned bundle is wrapped in an Intent so handleResult gets it together with the
    // triggering action.
    DeepLinkFactory.create { "/login" }
        .extras {
            Bundle().apply {

                // When showError is false, the extras bundle stays empty.
                if (showError) {
                    putString("error", this@launchLoginFlow.getString(R.string.error_message))
                }

            }
        }
        .navigate { requireContext() }
        .onResult { bundle ->
            handleResult(Intent().putExtras(bundle), action)
        }
        .onCancel { handleCancel() }
}

fun Fragment.launchSupportFlow() {
    DeepLinkFactory.create { "/profile/support" }
        .navigate { requireContext() }
}
