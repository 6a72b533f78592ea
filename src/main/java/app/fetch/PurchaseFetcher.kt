/*
 * Contract for loading one purchase by its id, returned as a DataSource.
 */
package app.fetch

import app.data2.DataSource
import com.ellaria.mercadocarne.core.models.responses.Purchase

interface PurchaseFetcher {
    suspend fun fetchPurchase(purchaseId:String): DataSource<Purchase>
}
