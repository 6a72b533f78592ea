/*
 * Implements PaymentApi on top of SwiftDatabase's catalogDao, converting between Preference models
 * and stored entities through the mapper extensions. Reads map each returned row to a Preference.
 * Saves pass the given userId into the entity conversion.
 */
package preferences

import app.mapper.toPreference
import app.mapper.toPreferenceEntity
import com.ellaria.mercadocarne.client.services.SwiftDatabase
import com.ellaria.mercadocarne.core.models.responses.Preference
import datasource.PaymentApi

class PreferenceDatabase(private val database: SwiftDatabase) : PaymentApi {

    override suspend fun deleteAll() {
        database.catalogDao.deleteAll()
    }

    override suspend fun findAll(): List<Preference> {
        return database.catalogDao.findAll().map { it.toPreference() }
    }

    override suspend fun findAllByUserId(userId: String): List<Preference> {
        return database.catalogDao.findAllByUserId(userId).map { it.toPreference() }
    }

    override suspend fun savePreference(preference: Preference, userId: String) {
        database.catalogDao.savePreference(preference.toPreferenceEntity(userId))
    }

}
