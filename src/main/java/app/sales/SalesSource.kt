/*
 * Contract for a source that fetches sales wrapped in a DataBox.
 */
package app.sales

import app.data2.DataBox
import com.ellaria.mercadocarne.core.models.responses.Sales

interface SalesSource {
    suspend fun getSales(): DataBox<Sales>
}
