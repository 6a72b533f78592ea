package app.preference

import app.data.PaymentSource
import app.data2.DataBox
import base.BaseRepository
import com.ellaria.mercadocarne.core.models.requests.PreferencesBody
import com.ellaria.mercadocarne.core.models.responses.Preference
import com.ellaria.mercadocarne.core.service.middlewares.remote.CatalogDataSource
import com.ellaria.mercadocarne.core.service.middlewares.remote.RegisterDataSource
import app.preference.repositories.CatalogRegisterRepository

class PreferenceRepository(
    private val catalogDataSource: CatalogDataSource,
    private val registerDataSource: RegisterDataSource,
    private val preferences: PaymentSource
) : BaseRepository(), CatalogRegisterRepository {

    override suspend fun updateUserPreferences(
        preferences: List<String>
    ): DataBox<Unit> = safeRequest {
        registerDataSource.updateUserPreferences(
            PreferencesBody(preferences)
        )
    }

    override suspend fun getUserPreferences(): DataBox<List<String>> =
        safeRequest {
            // Only the preferences list of the response is returned; the rest of the response is
            // dropped.
            registerDataSource.getUserPreferences().preferences
        }

    /**
     * Unlike getUserPreferences, this reads catalogDataSource and returns full Preference objects,
     * not plain strings.
     */
    override suspend fun getPreferences(): DataBox<List<Preference>> = safeRequest {
        catalogDataSource.getUserPreferences()
    }

    /** The zip code the buyer chose, as the app stores it. */
    suspend fun getZipCode(): DataBox<String> = safeRequest { preferences.getZipCode() }

    /** Looks the zip code up on the catalog and keeps it where getZipCode reads it; throws when the lookup fails. */
    suspend fun findAddressByZipCode(zipCode: String) = catalogDataSource.validateZipCode(zipCode).also { preferences.setZipCode(zipCode) }
}
