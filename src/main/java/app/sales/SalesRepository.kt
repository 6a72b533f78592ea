/*
 * Contract for saving, refreshing and reading sales, with reads wrapped in DataBox.
 */
package app.sales

import app.data2.DataBox
import com.ellaria.mercadocarne.core.models.responses.Sales

interface SalesRepository {
    suspend fun saveSales(sales: Sales)
    suspend fun refresh()
    suspend fun getSales(): DataBox<Sales>
}
