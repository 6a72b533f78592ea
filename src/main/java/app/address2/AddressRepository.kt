/*
 * Serves address data from two places: creating, reading, updating and deleting addresses go to
 * the remote register API, while state and city lists are parsed from bundled JSON resources.
 * Every method wraps its call in the inherited safeRequest, so each caller receives a DataBox
 * instead of the raw value.
 */
package app.address2

import app.address3.AddressRepository as AddressSource
import app.data2.DataBox
import app.session.RawJsonLoader
import base.BaseRepository
import com.ellaria.mercadocarne.core.models.requests.AddressBody
import com.ellaria.mercadocarne.core.models.responses.Address
import com.ellaria.mercadocarne.core.models.responses.City
import com.ellaria.mercadocarne.core.models.responses.State
import com.ellaria.mercadocarne.core.service.middlewares.remote.RegisterDataSource

class AddressRepository(
    private val api: RegisterDataSource,
    private val file: RawJsonLoader
) : BaseRepository(), AddressSource {

    /**
     * The body must carry an id, which is also sent as the separate path key; a null id makes the
     * !! throw when the block runs.
     */
    override suspend fun updateAddress(address: AddressBody): DataBox<Unit> = safeRequest { api.patchAddress(address.id!!, address) }

    override suspend fun getAddresses(): DataBox<List<Address>> = safeRequest { api.getAddresses() }

    override suspend fun postAddress(address: AddressBody): DataBox<Address> = safeRequest { api.postAddress(address) }

    override suspend fun delAddress(id: String): DataBox<Unit> = safeRequest { api.delAddress(id) }

    // Returns the full bundled city list; region_uf is not used for filtering here.
    override suspend fun getCities(region_uf: String): DataBox<List<City>> = safeRequest { file.getJson<List<City>>(CityTypeToken().type, "brazilian_cities") }

    override suspend fun getStates(): DataBox<List<State>> = safeRequest { file.getJson<List<State>>(StateTypeToken().type, "brazilian_states") }

}
