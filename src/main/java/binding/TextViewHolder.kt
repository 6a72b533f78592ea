/*
 * Holds title and detail TextViews found under a root view; both getters return null until
 * attachTo runs or if an id is missing.
 */
package binding

import android.view.ViewGroup
import android.widget.TextView
import provider.ViewProvider
import res.IdRes

class TextViewHolder : ViewProvider {
    private var titleView: TextView? = null
    private var detailView: TextView? = null

    /**
     * Calling again with another root replaces both saved references.
     */
    override fun attachTo(rootView: ViewGroup) {
        titleView = rootView.findViewById(IdRes.title)
        detailView = rootView.findViewById(IdRes.detail)
    }

    fun getTitleView(): TextView? {
        return titleView
    }

    fun getDetailView(): TextView? {
        return detailView
    }
}
