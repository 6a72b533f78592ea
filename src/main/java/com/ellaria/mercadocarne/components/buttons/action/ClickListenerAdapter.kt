/*
 * Lets a View.OnClickListener act as an ActionListener, passing the button as the clicked view.
 */
package com.ellaria.mercadocarne.components.buttons.action

import android.view.View

internal class ClickListenerAdapter(
    private val listener: View.OnClickListener?,
    private val button: ActionButton
) : ActionButton.ActionListener {

    override fun onAction() {
        listener?.onClick(button)
    }
}
