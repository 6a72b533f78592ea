/*
 * Declares the user operations that UserDomain implements: fetching and updating a profile,
 * reading a zip code, and looking up an address by zip code.
 */
package user

import app.data2.DataBox
import com.ellaria.mercadocarne.core.models.responses.Profile
import com.ellaria.mercadocarne.core.models.responses.User

interface UserDataSource {
    suspend fun updateCustomer(user: User): DataBox<Profile>
    suspend fun getZipCode(): DataBox<String>
    suspend fun getCustomer(customerId: String): DataBox<Profile>
    suspend fun findAddressByZipCode(zipCode: String): DataBox<String>
}
