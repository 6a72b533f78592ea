/*
 * Implements UserDataSource by sending profile calls to a UserApi and zip code calls to a
 * PreferenceRepository, each run inside withContext(ioContext). Most methods return the callee's
 * DataBox unchanged; findAddressByZipCode instead builds its own result and turns any thrown
 * Exception into DataBox.error.
 */
package user

import app.data2.DataBox
import app.domain.BaseDomain
import app.preference.PreferenceRepository
import com.ellaria.mercadocarne.core.models.responses.Profile
import com.ellaria.mercadocarne.core.models.responses.User
import kotlinx.coroutines.withContext

class UserDomain(
    private val userRepository: UserApi,
    private val preferenceRepository: PreferenceRepository
) : BaseDomain(), UserDataSource{

    override suspend fun updateCustomer(user: User): DataBox<Profile> {
        // Exceptions from the API are not caught here, so they propagate to the caller.
        return withContext(ioContext) {
            userRepository.updateCustomer(user)
        }
    }

    override suspend fun getZipCode(): DataBox<String> {
        return withContext(ioContext) {

            preferenceRepository.getZipCode()

        }
    }

    override suspend fun getCustomer(customerId: String): DataBox<Profile> {
        return withContext(ioContext) {
            userRepository.fetchCustomer(customerId)
        }
    }


    override suspend fun findAddressByZipCode(zipCode: String): DataBox<String> {
        return withContext(ioContext) {
         // This is the only method that catches exceptions; the others let them propagate.
         try {
             // The repository result is ignored; success carries the given zip code.
             preferenceRepository.findAddressByZipCode(zipCode)
             DataBox.success(zipCode)
         }catch (exception: Exception){
             // A lookup that throws yields an error result instead of propagating.
             DataBox.error(exception)
         }

        }
    }
}
