/*
 * Validates a user by passing the user's email, password, token and profile to the data source's
 * saveCredentials inside safeRequest, which returns the result as a DataBox<Boolean>.
 */
package authentication

import app.domain.AuthenticationRepository as AuthenticationDataSource
import app.data2.DataBox
import app.user.UserValidator
import base.BaseRepository
import com.ellaria.mercadocarne.core.models.responses.User

class AuthenticationRepository(
    private val dataSource: AuthenticationDataSource,
): BaseRepository(), UserValidator {

    override suspend fun validateUser(user: User, password: String): DataBox<Boolean> =
        safeRequest {
            dataSource.saveCredentials(
                user.profile.email ?: "",
                password,
                /*token*/user.token,
                /*profile*/user.profile,
            )
        }
}
