package zipcode

import app.ui.state.UiEvent

/**
 * What the zip code screen asks of ZipCodeViewModel: check that a zip code is served (Validate),
 * then keep it as the buyer's address (Submit).
 */
sealed class ZipCodeAction : UiEvent {
    data class Validate(val zipCode: String) : ZipCodeAction()
    data class Submit(val zipCode: String) : ZipCodeAction()
}
