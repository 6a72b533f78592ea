/*
 * Holds the action card's title, description, footer and action button views, which only attachTo
 * can set, by looking them up by id under the given root.
 */
package app.ui.actioncard

import android.view.ViewGroup
import android.widget.TextView
import com.ellaria.mercadocarne.components.buttons.action.ActionButton
import provider.ViewProvider
import res.IdRes

class ActionCardBinding : ViewProvider {
    var titleView: TextView? = null
        private set

    var descriptionView: TextView? = null
        private set

    var actionButton: ActionButton? = null
        private set

    var footerView: TextView? = null
        private set

    /**
     * findViewById gives null for an id absent from rootView, which is why each field stays
     * nullable.
     */
    override fun attachTo(rootView: ViewGroup) {
        titleView = rootView.findViewById(IdRes.title)
        descriptionView = rootView.findViewById(IdRes.description)
        footerView = rootView.findViewById(IdRes.footer)
        actionButton = rootView.findViewById(IdRes.actionButton)
    }
}
