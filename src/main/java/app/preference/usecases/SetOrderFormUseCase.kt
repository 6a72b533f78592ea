package app.preference.usecases

import app.data2.DataSource

/**
 * Keeps the id of the cart (order form) on the device.
 */
interface SetOrderFormUseCase {
    suspend fun execute(name: String): DataSource<Boolean>
    suspend operator fun invoke(name: String) = execute(name)
}
