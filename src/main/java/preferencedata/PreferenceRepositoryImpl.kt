/*
 * Implements PreferenceRepository by forwarding each call to PaymentSource or PaymentApi. Only the
 * two fetches and the two list reads pass through BaseRepository's safeRequest, so those return a
 * DataBox, while the setters and database writes return whatever the source returns.
 */
package preferencedata

import app.data.PaymentSource
import app.data2.DataBox
import app.preference.repositories.PreferenceRepository
import base.BaseRepository
import com.ellaria.mercadocarne.core.models.responses.Preference
import datasource.PaymentApi

/**
 * Flags go to the app's SharedPreferences (PaymentSource), preference lists to the database
 * (PaymentApi). The environment flag is true for PROD.
 */
class PreferenceRepositoryImpl(
    private val preferences: PaymentSource,
    private val database: PaymentApi,
) : BaseRepository(), PreferenceRepository {

    /**
     * Reads the same prod-environment flag as isEnvironmentEnabled, so the two always agree.
     */
    override fun getPreferenceFlag() = preferences.isProdEnvironment()

    override fun isEnvironmentEnabled() = preferences.isProdEnvironment()

    override fun setEnvironmentEnabled(enable: Boolean) = preferences.setProdEnvironment(enable)

    override suspend fun fetchOrderForm(): DataBox<String> = safeRequest { preferences.getOrderFormId() }

    override fun setOrderForm(name: String) = preferences.setOrderFormId(name)

    override suspend fun fetchCartItemQuantityTooltip(): DataBox<Boolean> =
        safeRequest { preferences.isCartTooltipShown() }

    override fun setCartItemQuantityTooltipViewed(viewed: Boolean) = preferences.setCartTooltipShown(viewed)

    override fun isNotificationOptInRequested() = preferences.isNotificationOptIn()

    override fun setNotificationOptInRequested(requested: Boolean) = preferences.setNotificationOptIn(requested)

    /**
     * The permission-requested state is stored as the notification-token flag, and the setter
     * below writes that same flag.
     */
    override fun isNotificationPermissionRequested() = preferences.isNotificationTokenEnabled()

    override fun setNotificationPermissionRequested(enabled: Boolean) = preferences.setNotificationToken(enabled)

    override suspend fun getPreferences(key: String): DataBox<List<Preference>> =
        safeRequest { database.findAllByUserId(key) }

    override suspend fun getAllPreferences(): DataBox<List<Preference>> = safeRequest { database.findAll() }

    /**
     * Update and save make the identical savePreference call, so an update cannot be told apart
     * from a first save here.
     */
    override suspend fun updatePreference(preference: Preference, key: String) =
        database.savePreference(preference, key)

    override suspend fun savePreference(preference: Preference, key: String) =
        database.savePreference(preference, key)

    /**
     * Like the two writes above, this is not wrapped in safeRequest, so anything deleteAll throws
     * reaches the caller.
     */
    override suspend fun clearPreferences() = database.deleteAll()
}
