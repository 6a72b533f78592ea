/*
 * Contract for getting sales as a DataSource; SalesInteractor implements it.
 */
package sales

import app.data2.DataSource
import com.ellaria.mercadocarne.core.models.responses.Sales

interface SalesUseCase {
    suspend fun execute(): DataSource<Sales>
}
