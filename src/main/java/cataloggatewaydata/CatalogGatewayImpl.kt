/*
 * Implements CatalogGateway by passing the zip code to the catalog source's validateZipCode inside
 * BaseRepository.safeRequest.
 */
package cataloggatewaydata

import base.BaseRepository
import com.ellaria.mercadocarne.core.service.middlewares.remote.CatalogDataSource
import zipcode.CatalogGateway

class CatalogGatewayImpl(private val api: CatalogDataSource) : BaseRepository(), CatalogGateway {
    override suspend fun validateZipCode(zipCode: String) = safeRequest { api.validateZipCode(zipCode) }
}
