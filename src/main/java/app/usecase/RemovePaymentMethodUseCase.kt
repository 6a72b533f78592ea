package app.usecase

import app.data2.DataSource

/**
 * Removes a saved card by its id.
 */
interface RemovePaymentMethodUseCase {
    suspend fun removePaymentMethod(requestParam: Long): DataSource<Boolean>
    suspend fun execute(requestParam: Long) = removePaymentMethod(requestParam)
}
