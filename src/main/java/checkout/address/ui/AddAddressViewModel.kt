/*
 * Checks the address form field by field and runs the zip lookup, save and update calls in
 * coroutines, reporting every step as an AddAddressState on one event stream. Each validate call
 * overwrites its own flag and then reposts readiness computed from all five flags. Each network
 * action posts a loading status first, and its completion posts the done status followed by the
 * outcome event.
 */
package checkout.address.ui

import app.base.BaseViewModel
import com.ellaria.easypay.features.address.model.Address
import com.ellaria.easypay.features.cart.model.AddressInfo
import app.core.AddressRepository
import app.model2.Command
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.livedata.SingleLiveEvent

class AddAddressViewModel(
    private val editor: AddressRepository, private val checkoutRepository: app.checkout.address.AddressRepository
) : BaseViewModel() {
    /**
     * All five flags start false, so the form stays not ready until every field has been checked
     * and has passed.
     */
    private var zipValid: Boolean = false
    private var streetValid: Boolean = false
    private var neighborhoodValid: Boolean = false
    private var numberValid: Boolean = false
    private var residenceValid: Boolean = false
    val uiEvents = SingleLiveEvent<AddAddressState>()

    /**
     * Posts on every call, even when readiness is unchanged, so each validate call yields either
     * NotReady or ReadyToSubmit.
     */
    private fun updateSubmitState() {
        if (zipValid && streetValid && neighborhoodValid && numberValid && residenceValid) {
            uiEvents.post(AddAddressState.ReadyToSubmit)
        } else {
            uiEvents.post(AddAddressState.NotReady)
        }
    }

    /**
     * The done status is posted before the outcome event, and every emit helper below keeps that
     * order.
     */
    private fun emitAddressChosen(address: Address) {
        uiEvents.post(AddAddressState.StatusMessage(8))
        uiEvents.post(AddAddressState.AddressSelected(address))
    }

    private fun emitAddressInfo(info: AddressInfo) {
        uiEvents.post(AddAddressState.StatusMessage(8))
        uiEvents.post(AddAddressState.AddressInfoLoaded(info))
    }

    private fun emitAddressInfoFailure(failure: Command) {
        uiEvents.post(AddAddressState.StatusMessage(8))
        uiEvents.post(AddAddressState.Dismissed)
    }

    private fun emitDismissed() {
        uiEvents.post(AddAddressState.StatusMessage(8))
        uiEvents.post(AddAddressState.Dismissed)
    }

    private fun emitUpdateFailed() {
        uiEvents.post(AddAddressState.StatusMessage(8))
        uiEvents.post(AddAddressState.UpdateFailed)
    }

    private fun emitUpdateSucceeded() {
        uiEvents.post(AddAddressState.StatusMessage(8))
        uiEvents.post(AddAddressState.UpdateSucceeded)
    }

    fun validateNeighborhood(neighborhood: String) {
        neighborhoodValid = neighborhood.length >= 3
        updateSubmitState()
    }

    fun validateNumber(number: String) {
        numberValid = number.isNotEmpty()
        updateSubmitState()
    }

    fun validateResidence(res: String) {
        residenceValid = res.length >= 3
        updateSubmitState()
    }

    fun validateStreet(street: String) {
        streetValid = street.length >= 3
        updateSubmitState()
    }

    fun validateZipCode(zipCode: String) {
        // Only a length of exactly 9 passes, so both 8 and 10 characters fail.
        zipValid = zipCode.length == 9
        updateSubmitState()
    }

    fun fetchAddressInfo(zipCode: String) {
        uiEvents.post(AddAddressState.StatusMessage(0))
        launch {
            // The lookup runs on the IO dispatcher, and the fold runs back in the launching
            // coroutine. A failure Command dismisses the screen, and loaded info is forwarded.
            val result = withContext(Dispatchers.IO) {
                checkoutRepository.getAddressInfo(zipCode)
            }
            result.fold({
                emitAddressInfoFailure(it)
            }, {
                emitAddressInfo(it)
            })
        }
    }

    fun saveAddress(address: Address) {
        uiEvents.post(AddAddressState.StatusMessage(0))
        launch {
            // The address that is selected is the value returned by editor.saveAddress, not the
            // input. The fallback lambda dismisses the screen instead.
            executeWithErrorHandler(
                { emitAddressChosen(editor.saveAddress(address)) },
                { emitDismissed() })
        }
    }

    fun updateAddress(address: Address) {
        uiEvents.post(AddAddressState.StatusMessage(0))
        launch {
            // UpdateSucceeded is posted only after updateAddress returns. The fallback posts
            // UpdateFailed.
            executeWithErrorHandler(
                { editor.updateAddress(address); emitUpdateSucceeded() },
                { emitUpdateFailed() })
        }
    }
}
