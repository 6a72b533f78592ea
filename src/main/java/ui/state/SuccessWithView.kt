/*
 * Pairs an ActionButton with an item count; prints as Success.
 */
package ui.state

import com.ellaria.mercadocarne.components.buttons.action.ActionButton

data class SuccessWithView(
  val view: ActionButton,
  val totalItems: Int,
) : ViewState() {
  override fun toString(): String = "Success(view=$view, totalItems=$totalItems)"
}
