/*
 * Defines the events that AddressListViewModel posts about loading and removing addresses.
 */
package address.viewmodel

import com.ellaria.easypay.features.address.model.Address

sealed class AddressListEvent {

    object RemoveSucceeded : AddressListEvent()
    object RemoveFailed : AddressListEvent()
    /**
     * code holds View.VISIBLE or View.GONE.
     */
    class ProgressEvent(val code : Int) : AddressListEvent()
    class AddressesLoaded(val addresses: List<Address>): AddressListEvent()
}
