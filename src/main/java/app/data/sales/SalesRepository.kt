/*
 * Implements AccountSource by storing one Sales model as a Room row. On save, Sales is mapped to
 * SalesEntity with the Gson converter; on read, it is mapped back. All calls go through the DAO
 * returned by getOrderDao.
 */
package app.data.sales

import com.google.gson.Gson
import com.ellaria.mercadocarne.client.services.SwiftDatabase
import com.ellaria.mercadocarne.core.models.responses.Sales
import datasource.AccountSource
import sales.mapper.toSales
import sales.mapper.toSalesEntity

class SalesRepository(private val converter: Gson, private val database: SwiftDatabase) : AccountSource {

    override suspend fun clearSales() {
        database.getOrderDao().deleteAll()
    }

    override suspend fun getSales(): Sales? {
        val orderEntity = database.getOrderDao().getSales()
        // The result is null when the table has no row, because the DAO query returns nothing to
        // map.
        return orderEntity?.toSales(converter)
    }

    override suspend fun saveSales(order: Sales) {
        val orderEntity = order.toSalesEntity(converter)
        database.getOrderDao().insertSales(orderEntity)
    }
}
