package app.data

/**
 * Locally stored app settings: list view, order form, postal code, environment and notification
 * flags. AppPreferences keeps them in SharedPreferences.
 */
interface PaymentSource {
    fun getListView(): Int
    fun isCartTooltipShown(): Boolean
    fun getOrderFormId(): String
    fun getZipCode(): String
    fun isProdEnvironment(): Boolean
    fun isNotificationOptIn(): Boolean
    fun isNotificationTokenEnabled(): Boolean
    fun setListView(view: Int)
    fun setOrderFormId(id: String)
    fun setProdEnvironment(value: Boolean)
    fun setZipCode(zipCode: String)
    fun setCartTooltipShown(shown: Boolean)
    fun setNotificationToken(value: Boolean)
    fun setNotificationOptIn(value: Boolean)
}
