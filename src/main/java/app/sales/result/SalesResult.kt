/*
 * Models the outcomes of a sales load as a UiError subtype: no data, a SalesItem, or a failure
 * message paired with a SalesState.
 */
package app.sales.result

import app.base2.UiError
import app.sales3.SalesState
import com.ellaria.mercadocarne.client.features.sales.models.SalesItem

sealed class SalesResult : UiError() {
    object Empty : SalesResult()
    data class Success(val data: SalesItem) : SalesResult()
    data class Failure(val message: String, val action: SalesState) : SalesResult()
}
