/*
 * Holds references to the common views of a screen layout: attachTo looks each one up by its IdRes
 * id under the given root, and callers read them afterwards.
 */
package ui.layout

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline

import provider.ViewProvider

import res.IdRes

/**
 * Contiene las vistas inflables y comunes en una interfaz
 */
class ScreenViews : ViewProvider {
    /**
     * Every view stays null until attachTo runs; the private setters mean only attachTo assigns
     * them.
     */
    var container       : ConstraintLayout? = null
        private set
    var primaryText     : TextView?         = null
        private set
    var secondaryText   : TextView?         = null
        private set
    var tertiaryText    : TextView?         = null
        private set
    var icon            : ImageView?        = null
        private set
    var startGuide      : Guideline?        = null
        private set
    var endGuide        : Guideline?        = null
        private set

    /**
     * Each call rebinds all seven views to the new root; an id missing there leaves that view
     * null, replacing any earlier one.
     */
    override fun attachTo(rootView: ViewGroup) {
        container       = rootView.findViewById(IdRes.container)
        primaryText     = rootView.findViewById(IdRes.primaryText)
        secondaryText   = rootView.findViewById(IdRes.secondaryText)
        tertiaryText    = rootView.findViewById(IdRes.tertiaryText)
        icon            = rootView.findViewById(IdRes.icon)
        startGuide      = rootView.findViewById(IdRes.startGuide)
        endGuide        = rootView.findViewById(IdRes.endGuide)
    }
}
