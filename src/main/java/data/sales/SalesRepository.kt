/*
 * Implements app.sales.SalesRepository over an AccountSource, running every call inside
 * safeRequest; save and refresh discard its result.
 */
package data.sales

import base.BaseRepository

import app.data2.DataBox

import com.ellaria.mercadocarne.core.models.responses.Sales

import datasource.AccountSource

class SalesRepository(
    private val database: AccountSource
): BaseRepository(), app.sales.SalesRepository {

    override suspend fun saveSales(sales: Sales) {
        safeRequest { database.saveSales(sales) }
    }

    override suspend fun refresh() {
        safeRequest { database.clearSales() }
    }

    /**
     * The !! throws inside safeRequest if the source returns null.
     */
    override suspend fun getSales(): DataBox<Sales> = safeRequest { database.getSales()!! }
}
