package app.preference.usecases

import app.data2.DataSource

/**
 * The id of the cart (order form) kept on the device.
 */
interface GetOrderFormUseCase {
    suspend fun execute(): DataSource<String>
    suspend operator fun invoke() = execute()
}
