/*
 * Declares the settings kept on the device in two kinds. Plain flags and the order form id are
 * read and written synchronously. Preference lists, keyed by a string, are read through suspend
 * calls that wrap their result in a DataBox.
 */
package app.preference.repositories

import app.data2.DataBox
import com.ellaria.mercadocarne.core.models.responses.Preference

/**
 * Settings and preference lists kept on the device.
 */
interface PreferenceRepository {
    fun getPreferenceFlag(): Boolean
    fun isEnvironmentEnabled(): Boolean
    fun setEnvironmentEnabled(enable: Boolean)
    /**
     * Unlike setOrderForm, this read suspends and comes back in a DataBox, which can hold an error
     * instead of a value.
     */
    suspend fun fetchOrderForm(): DataBox<String>
    fun setOrderForm(name: String)
    suspend fun fetchCartItemQuantityTooltip(): DataBox<Boolean>
    fun setCartItemQuantityTooltipViewed(viewed: Boolean)
    fun isNotificationOptInRequested(): Boolean
    fun setNotificationOptInRequested(requested: Boolean)
    fun isNotificationPermissionRequested(): Boolean
    fun setNotificationPermissionRequested(enabled: Boolean)
    suspend fun getPreferences(key: String): DataBox<List<Preference>>
    suspend fun getAllPreferences(): DataBox<List<Preference>>
    suspend fun updatePreference(preference: Preference, key: String)
    suspend fun savePreference(preference: Preference, key: String)
    suspend fun clearPreferences()
}
