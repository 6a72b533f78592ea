/*
 * Declares the data-access contract that AddressDomainImpl delegates to, with one suspending call
 * per address or location operation, each returning a DataBox.
 */
package app.address3

import com.ellaria.mercadocarne.core.models.requests.AddressBody
import com.ellaria.mercadocarne.core.models.responses.Address
import com.ellaria.mercadocarne.core.models.responses.City
import com.ellaria.mercadocarne.core.models.responses.State
import app.data2.DataBox

interface AddressRepository {
    /**
     * Deletes the address with this id; AddressDomainImpl.removeAddress forwards here.
     */
    suspend fun delAddress(addressId: String): DataBox<Unit>
    suspend fun updateAddress(body: AddressBody): DataBox<Unit>
    suspend fun postAddress(body: AddressBody): DataBox<Address>
    suspend fun getAddresses(): DataBox<List<Address>>
    suspend fun getCities(stateId: String): DataBox<List<City>>
    suspend fun getStates(): DataBox<List<State>>
}
