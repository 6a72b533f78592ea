/*
 * Passes a forgot-password fragment's toolbar to its host activity for setup.
 */
package app.forgot.toolbar

import androidx.appcompat.widget.Toolbar
import app.base2.BaseActivityContract
import com.ellaria.mercadocarne.client.features.account.forgot.ui.ForgotPasswordFragment

fun ForgotPasswordFragment.applyToolbar(toolbar: Toolbar) {
  // Skipped silently for other hosts.
  if (activity is BaseActivityContract) (activity as BaseActivityContract).setupToolbar(toolbar, true)
}
