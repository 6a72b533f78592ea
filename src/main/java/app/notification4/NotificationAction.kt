/*
 * Closed UiError hierarchy of notification actions: five singletons, plus three data classes that
 * carry registration, cart and failure details.
 */
package app.notification4

import app.base2.UiAction
import app.base2.UiError

sealed class NotificationAction: UiError() {
  object Dismiss : NotificationAction()
  object Refresh : NotificationAction()
  object Retry : NotificationAction()
  object ClearAll : NotificationAction()
  object Opened : NotificationAction()

  data class NotificationRegistered(
    val token: String,
    val userId: String,
  ) : NotificationAction()

  data class CartChanged(
    val quantity: Int,
  ) : NotificationAction()

  /**
   * Both fields are private, yet equality still compares the error and the nullable action.
   */
  data class Failure(
    private val error: Throwable,
    private val action: UiAction?,
  ) : NotificationAction()
}
