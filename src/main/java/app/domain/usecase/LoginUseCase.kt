/*
 * Declares login as a suspend call that returns a DataSource of the User.
 */
package app.domain.usecase

import app.data2.DataSource
import com.ellaria.mercadocarne.core.models.responses.User

interface LoginUseCase {
    suspend fun execute(username: String, password: String): DataSource<User>
}
