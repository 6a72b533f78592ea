/*
 * Implements the address operations by handing each call to an AddressRepository inside
 * withContext, using the context inherited from BaseDomain. Most methods pass the repository's
 * DataBox through unchanged, but getCities also filters the returned list. Two calls go to
 * repository methods with different names: createAddress calls postAddress, and removeAddress
 * calls delAddress.
 */
package app.address3

import com.ellaria.mercadocarne.core.models.requests.AddressBody
import com.ellaria.mercadocarne.core.models.responses.Address
import com.ellaria.mercadocarne.core.models.responses.City
import com.ellaria.mercadocarne.core.models.responses.State
import app.data2.DataBox
import app.domain.BaseDomain
import app.ext2.response
import kotlinx.coroutines.withContext

class AddressDomainImpl(
    private val addressRepository: AddressRepository
) : AddressDomain, BaseDomain() {

    override suspend fun updateAddress(body: AddressBody): DataBox<Unit> {
        return withContext(context) {
            addressRepository.updateAddress(body)
        }
    }

    override suspend fun createAddress(body: AddressBody): DataBox<Address> {
        return withContext(context) {
            addressRepository.postAddress(body)
        }
    }

    override suspend fun getAddresses(): DataBox<List<Address>> {
        return withContext(context) {
            addressRepository.getAddresses()
        }
    }

    override suspend fun removeAddress(addressId: String): DataBox<Unit> {
        return withContext(context) {
            addressRepository.delAddress(addressId)
        }
    }

    override suspend fun getCities(stateId: String): DataBox<List<City>> {
        return withContext(context) {
            // The repository is already asked for this stateId, yet its list is filtered again on
            // the same id through the response extension; for stateId "5", a returned city
            // carrying stateId "7" is dropped.
            val result = addressRepository.getCities(stateId)
            // Keep only the cities that belong to the requested state
            result.response({ cities ->
                cities.filter { it.stateId == stateId }
            })
        }
    }

    override suspend fun getStates(): DataBox<List<State>> {
        return withContext(context) {
            addressRepository.getStates()
        }
    }
}
