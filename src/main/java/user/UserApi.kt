/*
 * Declares suspending user-account calls wrapped in DataBox: registration, login, requesting an
 * access key, and fetching or updating a customer profile.
 */
package user

import app.data2.DataBox
import com.ellaria.mercadocarne.core.models.requests.RegisterBody
import com.ellaria.mercadocarne.core.models.responses.Profile
import com.ellaria.mercadocarne.core.models.responses.User

interface UserApi {
    suspend fun postRegister(body: RegisterBody): DataBox<Unit>
    /**
     * Like postRegister and getAccessKey, success carries no payload, only DataBox<Unit>.
     */
    suspend fun login(email: String, password: String, token: String): DataBox<Unit>
    suspend fun fetchCustomer(customerId: String): DataBox<Profile>
    suspend fun updateCustomer(customer: User): DataBox<Profile>
    suspend fun getAccessKey(email: String): DataBox<Unit>
}
