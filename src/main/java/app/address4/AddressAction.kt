package app.address4

import app.ui.state.UiError

sealed class AddressAction: UiError() {
  object Clear : AddressAction()
  object Reset : AddressAction()
  object Cancel : AddressAction()
  data class Updated(val zipCode: String): AddressAction()
  /**
   * The message may be null, so callers need a fallback before using it.
   */
  data class Failure(val message: String?): AddressAction()
}
