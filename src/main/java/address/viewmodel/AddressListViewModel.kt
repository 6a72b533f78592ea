/*
 * Loads and deletes addresses through the repository inside coroutines, and reports to observers
 * through the events stream. Each public call first posts a visible progress event. Each outcome
 * then posts a GONE progress event, followed by its result event where it has one.
 */
package address.viewmodel

import address.viewmodel.AddressListEvent.*
import android.view.View
import app.base.BaseViewModel
import app.core.AddressRepository
import app.livedata.SingleLiveEvent
import com.ellaria.easypay.features.address.model.Address
import kotlinx.coroutines.launch

class AddressListViewModel(private val editor: AddressRepository) : BaseViewModel() {

    val events = SingleLiveEvent<AddressListEvent>()

    fun loadAddress() {
        events.post(ProgressEvent(View.VISIBLE))

        launch {

            // If the second block runs instead, loading only hides progress and sends no
            // AddressesLoaded.
            executeWithErrorHandler(
                    {
                        val addresses = editor.getAddresses()
                        sendAddresses(addresses)
                    },

                    { hideProgress() }
            )
        }
    }

    fun removeAddress(addressId: String) {
        events.post(ProgressEvent(View.VISIBLE))

        launch {

            executeWithErrorHandler(
                    {
                        editor.deleteAddress(addressId)
                        // Runs only when deleteAddress returns without throwing.
                        sendRemoveSucceeded()
                    },

                    {
                        // Failure still hides progress before reporting RemoveFailed.
                        sendRemoveFailed()
                    }
            )
        }
    }

    /**
     * Used as the load failure path, so it sends no result event.
     */
    private fun hideProgress() = events.post(ProgressEvent(View.GONE))

    private fun sendAddresses(addresses: List<Address>) {
        events.post(ProgressEvent(View.GONE))
        events.post(AddressesLoaded(addresses))
    }

    private fun sendRemoveFailed() {
        events.post(ProgressEvent(View.GONE))
        events.post(RemoveFailed)
    }

    private fun sendRemoveSucceeded() {
        events.post(ProgressEvent(View.GONE))
        events.post(RemoveSucceeded)
    }
}
