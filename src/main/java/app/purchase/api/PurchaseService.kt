/*
 * Loads a purchase by its order id, wrapped in DataBox.
 */
package app.purchase.api

import app.data2.DataBox
import com.ellaria.mercadocarne.core.models.responses.Purchase

interface PurchaseService {
    suspend fun getOrder(orderId: String): DataBox<Purchase>
}
