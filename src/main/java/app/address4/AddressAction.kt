/*
 * Closed set of address actions extending UiError; the objects are singletons, and the two data
 * classes carry payloads.
 */
package app.address4

import app.ui.state.UiError

sealed class AddressAction: UiError() {
  object Clear : AddressAction()
  object Reset : AddressAction()
  object Cancel : AddressAction()
  data class AddressUpdated(val zipCode: String): AddressAction()
  data class AddressFailure(val message: String?): AddressAction()
}
