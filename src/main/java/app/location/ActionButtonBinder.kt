package app.location

import com.ellaria.mercadocarne.client.features.location.view.LocationFragment
import com.ellaria.mercadocarne.components.buttons.action.ActionButton

/**
 * Observes a pressing on a button widget.
 *
 * @param actionButton Button whose action is observed.
 * @param callback Callback to be executed on button clicked.
 */
internal fun LocationFragment.bindCallback(actionButton: ActionButton, callback: () -> Unit) {
    // Adapts the lambda to ActionButton.ActionListener, so every onAction call runs the callback.
    actionButton.observeClick(object : ActionButton.ActionListener {
        override fun onAction() {
            callback()
        }
    })
}
