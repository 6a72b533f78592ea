/*
 * Looks up two text views under a given root and exposes them read-only; both stay null until
 * attachTo runs.
 */
package summary

import android.view.ViewGroup
import android.widget.TextView
import provider.ViewProvider
import resources.IdRes

class SummaryViewHolder : ViewProvider {
  var primaryText: TextView? = null
    private set
  var secondaryText: TextView? = null
    private set

  override fun attachTo(rootView: ViewGroup) {
    primaryText = rootView.findViewById(IdRes.primaryText)
    secondaryText = rootView.findViewById(IdRes.secondaryText)
  }
}
