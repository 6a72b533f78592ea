/*
 * Declares a suspending call that returns the address list wrapped in DataResult.
 */
package address

import app.data2.DataSource as DataResult
import com.ellaria.mercadocarne.core.models.responses.Address

interface AddressRepository {
    suspend fun getAddresses(): DataResult<List<Address>>
}
