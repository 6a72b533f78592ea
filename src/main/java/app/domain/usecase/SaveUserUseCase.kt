/*
 * Declares saving a User with its token, answered as a DataSource of Boolean.
 */
package app.domain.usecase

import app.data2.DataSource
import com.ellaria.mercadocarne.core.models.responses.User

interface SaveUserUseCase {
    suspend fun execute(user: User, token: String): DataSource<Boolean>
}
