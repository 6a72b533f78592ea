/*
 * Loads the current order; invoke lets callers call the service directly.
 */
package app.order.api

import app.data2.DataSource
import com.ellaria.mercadocarne.core.models.responses.Order

interface CurrentOrderService {
    suspend fun execute(): DataSource<Order>
    suspend operator fun invoke() = execute()
}
