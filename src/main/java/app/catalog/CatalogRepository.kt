/*
 * Holds a catalog data source and declares no members beyond its base class and interface.
 */
package app.catalog

import base.BaseRepository
import com.ellaria.mercadocarne.core.service.middlewares.remote.CatalogDataSource

class CatalogRepository(private val api: CatalogDataSource) : BaseRepository(),
    repository.CatalogRepository {
}
