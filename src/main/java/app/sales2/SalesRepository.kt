/*
 * Loads sales data from the bundled "sales_info" JSON resource, parses it as Sales with
 * SalesTypeToken, and wraps the read in safeRequest to return a DataBox.
 */
package app.sales2

import app.data2.DataBox
import app.sales.SalesSource
import app.session.RawJsonLoader
import base.BaseRepository
import com.ellaria.mercadocarne.core.models.responses.Sales

class SalesRepository(private val fileDataSource: RawJsonLoader) : BaseRepository(), SalesSource {
    override suspend fun getSales(): DataBox<Sales> = safeRequest { fileDataSource.getJson<Sales>(SalesTypeToken().type, "sales_info") }
}
