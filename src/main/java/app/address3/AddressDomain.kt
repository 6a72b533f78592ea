/*
 * Declares suspending address operations: create, update, list and remove saved addresses, plus
 * list states and one state's cities, with each result wrapped in a DataBox.
 */
package app.address3

import com.ellaria.mercadocarne.core.models.requests.AddressBody
import com.ellaria.mercadocarne.core.models.responses.Address
import com.ellaria.mercadocarne.core.models.responses.City
import com.ellaria.mercadocarne.core.models.responses.State
import app.data2.DataBox

interface AddressDomain {
    suspend fun updateAddress(body: AddressBody): DataBox<Unit>
    suspend fun createAddress(body: AddressBody): DataBox<Address>
    suspend fun getAddresses(): DataBox<List<Address>>
    suspend fun removeAddress(addressId: String): DataBox<Unit>
    /**
     * The implementation returns only the cities whose stateId equals this argument.
     */
    suspend fun getCities(stateId: String): DataBox<List<City>>
    suspend fun getStates(): DataBox<List<State>>
}
