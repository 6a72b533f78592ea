package datasource

import com.ellaria.mercadocarne.core.models.responses.Preference

/**
 * Preference lists stored on the device, one list per user id.
 */
interface PaymentApi {
    suspend fun deleteAll()
    suspend fun findAll(): List<Preference>
    suspend fun findAllByUserId(userId: String): List<Preference>
    suspend fun savePreference(preference: Preference, userId: String)
}
