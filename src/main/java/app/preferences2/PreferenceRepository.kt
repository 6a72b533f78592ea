package app.preferences2

import app.data2.DataBox

/**
 * The checkout's stored values: the postal code of the delivery address and the current cart id.
 */
interface PreferenceRepository {
    suspend fun getPostalCode(): DataBox<String>
    fun savePostalCode(postalCode: String)
    fun saveOrderId(orderId: String)
}
