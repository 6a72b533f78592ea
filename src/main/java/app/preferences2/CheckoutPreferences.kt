package app.preferences2

import app.data.PaymentSource
import app.data2.DataBox
import base.BaseRepository

/**
 * On the app's shared preferences: the order id is the one stored cart id (ORDER_FORM_ID), the
 * postal code the stored zip code.
 */
class CheckoutPreferences(
    private val preferences: PaymentSource
) : BaseRepository(), PreferenceRepository {

    override suspend fun getPostalCode(): DataBox<String> = safeRequest { preferences.getZipCode() }

    override fun savePostalCode(postalCode: String) = preferences.setZipCode(postalCode)

    override fun saveOrderId(orderId: String) = preferences.setOrderFormId(orderId)
}
