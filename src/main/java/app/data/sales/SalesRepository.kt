package app.data.sales

import com.google.gson.Gson
import com.ellaria.mercadocarne.client.services.SwiftDatabase
import com.ellaria.mercadocarne.core.models.responses.Sales
import datasource.AccountSource
import sales.mapper.SalesMapper

class SalesRepository(private val converter: Gson, private val database: SwiftDatabase) : AccountSource {

    override suspend fun clearSales() {
        database.getOrderDao().deleteAll()
    }

    override suspend fun getSales(): Sales? {
        // The row may be null; SalesMapper receives it as-is.
        val orderEntity = database.getOrderDao().getSales()
        return SalesMapper.toSales(orderEntity, converter)
    }

    override suspend fun saveSales(order: Sales) {
        // The converter goes to the mapper for the conversion in both directions.
        val orderEntity = SalesMapper.toSalesEntity(order, converter)
        database.getOrderDao().insertSales(orderEntity)
    }
}
