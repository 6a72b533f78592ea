/*
 * Collects a sheet's title, message, icon and button settings, then builds and shows a
 * SwiftBottomSheet from them.
 */
package app.ui.sheet2

import androidx.fragment.app.FragmentManager
import app.dialog3.Dismissible
import app.dialog3.ImageBinder

open class SheetBuilder(
    private val title: String,
    private val message: String,
    private val iconLoader: ImageBinder?,
) {
    /**
     * Labels and actions are set in pairs; a null label makes the sheet skip that button's setup.
     */
    private var primaryTitle: String? = null
    private var secondaryTitle: String? = null
    private var tertiaryTitle: String? = null
    private var primaryAction: ((Dismissible) -> Unit)? = null
    private var secondaryAction: ((Dismissible) -> Unit)? = null
    private var tertiaryAction: ((Dismissible) -> Unit)? = null
    private var dismissAction: ((Dismissible) -> Unit)? = null
    private var extraAction: ((Dismissible) -> Unit)? = null

    /**
     * apply returns this builder so calls can chain, and a repeated call keeps the last label and
     * action.
     */
    fun withPrimaryButton(title: String, action: (Dismissible) -> Unit) = apply {
        this.primaryTitle = title
        this.primaryAction = action
    }

    fun withSecondaryButton(title: String, action: (Dismissible) -> Unit) = apply {
        this.secondaryTitle = title
        this.secondaryAction = action
    }

    /**
     * Each call builds a new sheet from the current settings and returns it, so the caller can
     * dismiss it later.
     */
    fun show(fm: FragmentManager, onShown: ((Dismissible) -> Unit)? = null): SheetController {
        val modal = SwiftBottomSheet(
            title,
            message,
            iconLoader,
            primaryTitle,
            secondaryTitle,
            tertiaryTitle,
            primaryAction,
            secondaryAction,
            tertiaryAction,
            dismissAction,
            extraAction,
        )
        modal.show(fm, onShown)
        return modal
    }
}
