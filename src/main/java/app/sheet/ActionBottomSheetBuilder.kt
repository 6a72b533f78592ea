/*
 * Collects the sheet's labels and actions through chained calls and passes them all to a new
 * ActionBottomSheet in show. Each chained call overwrites the earlier value and returns the
 * builder. A button never set keeps a null label and stays at its layout visibility. Each show
 * builds a separate sheet from the builder's current values and returns it as BottomSheetControls,
 * so the caller can later toggle loading or dismiss it.
 */
package app.sheet

import androidx.fragment.app.FragmentManager
import app.dialog3.Dismissible
import app.dialog3.ImageBinder

open class ActionBottomSheetBuilder(private val showDivider: Boolean?, private val title: String, private val message: String, private val imageLoader: ImageBinder?) {
    private var primaryTitle: String? = null
    private var secondaryTitle: String? = null
    private var tertiaryTitle: String? = null
    private var primaryAction: ((Dismissible) -> Unit)? = null
    private var secondaryAction: ((Dismissible) -> Unit)? = null
    private var tertiaryAction: ((Dismissible) -> Unit)? = null
    private var dismissAction: ((Dismissible) -> Unit)? = null
    private var supportAction: ((Dismissible) -> Unit)? = null

    /**
     * The only button setter that accepts a null action, in which case a click simply closes the
     * sheet.
     */
    fun withTertiaryButton(title: String, action: ((Dismissible) -> Unit)?) = apply {
        tertiaryTitle = title
        tertiaryAction = action
    }

    fun withPrimaryButton(title: String, action: (Dismissible) -> Unit) = apply {
        primaryTitle = title
        primaryAction = action
    }

    fun withDismissAction(action: ((Dismissible) -> Unit)?) = apply {
        dismissAction = action
    }

    fun withSecondaryButton(title: String, action: (Dismissible) -> Unit) = apply {
        secondaryTitle = title
        secondaryAction = action
    }

    fun withSupportAction(action: ((Dismissible) -> Unit)?) = apply {
        supportAction = action
    }

    fun show(fm: FragmentManager, onShow: ((Dismissible) -> Unit)? = null): BottomSheetControls {
        val sheet = ActionBottomSheet(
            showDivider, title, message, imageLoader, primaryTitle, secondaryTitle, tertiaryTitle, primaryAction, secondaryAction, tertiaryAction, dismissAction, supportAction
        )
        sheet.show(fm, onShow)
        return sheet
    }
}
