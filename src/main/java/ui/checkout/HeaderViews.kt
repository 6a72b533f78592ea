/*
 * Holds a card header's layout, texts, image and guidelines, found by id when attachTo runs and
 * then read by callers.
 */
package ui.checkout

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.ellaria.mercadocarne.client.R
import provider.ViewProvider

/**
 * The header views of a card; each stays null until attachTo runs, or when rootView lacks its id.
 */
class HeaderViews : ViewProvider {
    /**
     * The setters are private, so only attachTo changes these six fields, and each call replaces
     * all of them.
     */
    var rootLayout: ConstraintLayout? = null
        private set
    var titleView: TextView? = null
        private set
    var subtitleView: TextView? = null
        private set
    var imageView: ImageView? = null
        private set
    var startGuideline: Guideline? = null
        private set
    var endGuideline: Guideline? = null
        private set

    /**
     * findViewById searches rootView and its descendants. It returns null for an id it does not
     * find, so calling attachTo again on a root that lacks an id clears that field.
     */
    override fun attachTo(rootView: ViewGroup) {
        rootLayout = rootView.findViewById(R.id.root_layout)
        titleView = rootView.findViewById(R.id.tv_title)
        subtitleView = rootView.findViewById(R.id.tv_subtitle)
        imageView = rootView.findViewById(R.id.image_view)
        startGuideline = rootView.findViewById(R.id.start_guideline)
        endGuideline = rootView.findViewById(R.id.end_guideline)
    }
}
