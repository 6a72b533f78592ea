package address

import app.data2.DataSource
import com.ellaria.mercadocarne.core.models.responses.Address

interface GetAddressesUseCase {
    suspend fun execute(): DataSource<List<Address>>
}
