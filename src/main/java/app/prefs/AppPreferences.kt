/*
 * Keeps app settings in SharedPreferences behind the PaymentSource interface. Each getter reads
 * one key and returns a fixed default when the key was never written. Each setter writes one key
 * with apply, which updates the in-memory values at once and saves them to disk in the background.
 * Because of this, a read right after a write already sees the new value.
 */
package app.prefs

import android.content.SharedPreferences
import app.data.PaymentSource

class AppPreferences(private val preferences: SharedPreferences) : PaymentSource {
    companion object {
        /**
         * These strings are the stored keys, so renaming one makes values saved under the old key
         * unreadable.
         */
        private const val PREFERENCE_CART_ITEM_QUANTITY_TOOLTIP = "PREFERENCE_CART_ITEM_QUANTITY_TOOLTIP"
        private const val NOTIFICATION_TOKEN = "NOTIFICATION_TOKEN"
        private const val NOTIFICATION_OPT_IN = "NOTIFICATION_OPT_IN"
        private const val ORDER_FORM_ID = "ORDER_FORM_ID"
        private const val ZIPCODE = "ZIPCODE"
        private const val PROD_ENVIRONMENT = "PROD_ENVIRONMENT"
        private const val LIST_VIEW = "LIST_VIEW"
    }

    /**
     * Returns 0 until setListView has stored a value.
     */
    override fun getListView() = preferences.getInt(LIST_VIEW, 0)

    override fun isCartTooltipShown() = preferences.getBoolean(PREFERENCE_CART_ITEM_QUANTITY_TOOLTIP, false)

    /**
     * With a null default, orEmpty makes a missing id come back as an empty string rather than
     * null.
     */
    override fun getOrderFormId(): String = preferences.getString(ORDER_FORM_ID, null).orEmpty()

    override fun getZipCode(): String = preferences.getString(ZIPCODE, "").orEmpty()

    /**
     * Defaults to true, so production is assumed until setProdEnvironment(false) is called.
     */
    override fun isProdEnvironment(): Boolean = preferences.getBoolean(PROD_ENVIRONMENT, true)

    override fun isNotificationOptIn() = preferences.getBoolean(NOTIFICATION_OPT_IN, false)

    override fun isNotificationTokenEnabled() = preferences.getBoolean(NOTIFICATION_TOKEN, false)

    override fun setListView(view: Int) {
        preferences.edit().putInt(LIST_VIEW, view).apply()
    }

    override fun setOrderFormId(id: String) {
        preferences.edit().putString(ORDER_FORM_ID, id).apply()
    }

    override fun setProdEnvironment(value: Boolean) {
        preferences.edit().putBoolean(PROD_ENVIRONMENT, value).apply()
    }

    override fun setZipCode(zipCode: String) {
        preferences.edit().putString(ZIPCODE, zipCode).apply()
    }

    override fun setCartTooltipShown(shown: Boolean) {
        preferences.edit().putBoolean(PREFERENCE_CART_ITEM_QUANTITY_TOOLTIP, shown).apply()
    }

    override fun setNotificationToken(value: Boolean) {
        preferences.edit().putBoolean(NOTIFICATION_TOKEN, value).apply()
    }

    override fun setNotificationOptIn(value: Boolean) {
        preferences.edit().putBoolean(NOTIFICATION_OPT_IN, value).apply()
    }
}
