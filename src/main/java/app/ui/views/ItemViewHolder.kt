/*
 * Holds the child views of one item layout so callers can read them without repeated lookups.
 * attachTo fills every reference by searching the given root. Until then all nine properties stay
 * null, and outside code cannot set them.
 */
package app.ui.views

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ellaria.mercadocarne.components.buttons.action.ActionButton
import com.ellaria.mercadocarne.components.widgets.tracking.TrackingView
import app.res.R

class ItemViewHolder : provider.ViewProvider {

    /**
     * Each view property stays null if attachTo has not run or the root has no view with the
     * matching id.
     */
    var titleText: TextView? = null
        private set
    var actionButton: ActionButton? = null
        private set
    var subtitleText: TextView? = null
        private set
    var detailsLayout: LinearLayout? = null
        private set
    var labelText: TextView? = null
        private set
    var imageView: ImageView? = null
        private set
    var statusText: TextView? = null
        private set
    var footerLayout: LinearLayout? = null
        private set
    var trackingView: TrackingView? = null
        private set

    /**
     * findViewById searches rootView and its descendants. Its generic type comes from each
     * property, so a view of the wrong class throws ClassCastException. Calling this again
     * replaces all nine references with views from the new root.
     */
    override fun attachTo(rootView: ViewGroup) {
        titleText = rootView.findViewById(R.id.title_text)
        actionButton = rootView.findViewById(R.id.action_button)
        subtitleText = rootView.findViewById(R.id.subtitle_text)
        detailsLayout = rootView.findViewById(R.id.details_layout)
        labelText = rootView.findViewById(R.id.label_text)
        imageView = rootView.findViewById(R.id.image_view)
        statusText = rootView.findViewById(R.id.status_text)
        footerLayout = rootView.findViewById(R.id.footer_layout)
        trackingView = rootView.findViewById(R.id.tracking_view)
    }
}
