/*
 * Supplies sales as a flow that first emits any locally stored copy, then fetches remotely, stores
 * that result locally and emits it, so the local store acts as a cache.
 */
package sales

import app.data2.DataSource
import app.domain.BaseDomain
import app.ext2.response
import app.sales.SalesRepository
import app.sales.SalesSource
import com.ellaria.mercadocarne.core.models.responses.Sales

class SalesInteractor(
    private val localRepository: SalesRepository,
    private val remoteRepository: SalesSource
) : BaseDomain(), SalesUseCase {

    override suspend fun execute(): DataSource<Sales> = createFlow {
        val local = localRepository.getSales()
        // A null local value emits nothing here, so collectors without a cache see only the remote
        // result.
        if (local.value != null) this.emitResponse(local)

        val remote = updateLocalSalesInfo()
        this.emitResponse(remote)
    }

    // Fetches the remote sales and replaces the locally stored copy with them.
    private suspend fun updateLocalSalesInfo() = remoteRepository.getSales().response { value ->
        localRepository.refresh()
        localRepository.saveSales(value)
        value
    }
}
