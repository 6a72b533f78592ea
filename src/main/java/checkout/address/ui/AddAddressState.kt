/*
 * Defines every event the add-address screen can receive: a selected or looked-up address,
 * dismissal, loading-indicator changes, submit readiness, and the outcome of an address update.
 */
package checkout.address.ui

import com.ellaria.easypay.features.address.model.Address
import com.ellaria.easypay.features.cart.model.AddressInfo

sealed class AddAddressState {
    class AddressSelected(address: Address) : AddAddressState()
    class AddressInfoLoaded(val addressInfo: AddressInfo) : AddAddressState()
    object Dismissed : AddAddressState()
    // code carries a view visibility value: 0 while loading, 8 when done
    class StatusMessage(val code: Int) : AddAddressState()
    object NotReady : AddAddressState()
    object UpdateFailed : AddAddressState()
    object UpdateSucceeded : AddAddressState()
    object ReadyToSubmit : AddAddressState()
}
