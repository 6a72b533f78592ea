/*
 * Exposes the repository's address list through createFlow, which emits the repository result once
 * through emitResponse as a DataSource of addresses.
 */
package app.domain.address

import address.AddressRepository as GetAddressesUseCase
import app.address3.AddressRepository
import app.domain.BaseDomain
import app.data2.DataSource
import com.ellaria.mercadocarne.core.models.responses.Address

class GetAddressesInteractor(
    private val repository: AddressRepository
): BaseDomain(), GetAddressesUseCase {
    override suspend fun getAddresses(): DataSource<List<Address>> = createFlow {
        emitResponse(repository.getAddresses())
    }
}
