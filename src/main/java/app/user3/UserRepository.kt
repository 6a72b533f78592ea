/*
 * Implements UserApi by forwarding each call to RegisterDataSource inside BaseRepository's
 * safeRequest, so every result comes back as a DataBox. The repository keeps no state of its own,
 * and callers pass the token on each call.
 */
package app.user3

import app.data2.DataBox
import base.BaseRepository
import com.ellaria.mercadocarne.core.models.requests.NewPasswordBody
import com.ellaria.mercadocarne.core.models.requests.RegisterBody
import com.ellaria.mercadocarne.core.models.responses.Profile
import com.ellaria.mercadocarne.core.models.responses.User
import com.ellaria.mercadocarne.core.service.middlewares.remote.RegisterDataSource
import user.UserApi

class UserRepository(private val dataSource : RegisterDataSource) : BaseRepository(), UserApi{

    /**
     * Despite its name, login sends the token and both passwords to patchSetPassword as a
     * NewPasswordBody, and it does not compare the two passwords itself.
     */
    override suspend fun login(token: String, password: String,confirmPassword : String): DataBox<Unit> {
        return safeRequest {
            dataSource.patchSetPassword(NewPasswordBody(token,password,confirmPassword))
        }
    }

    override suspend fun fetchCustomer(token: String): DataBox<Profile> {
        return  safeRequest {
            dataSource.getProfile(token)
        }
    }

    override suspend fun getAccessKey(token: String): DataBox<Unit> {
        return safeRequest {
            dataSource.getAccessKey(token)
        }
    }

    override suspend fun updateCustomer(user: User): DataBox<Profile> {
        return safeRequest {
            // Both the token and the profile are taken from the given User.
            dataSource.putProfile(user.token ,user.profile)
        }
    }

    override suspend fun postRegister(registerBody: RegisterBody): DataBox<Unit> {
        return safeRequest {
            dataSource.postRegister(registerBody)
        }
    }


}
