/*
 * createAccount only forwards to execute, so implementations override execute alone.
 */
package usecase

import app.data2.DataSource
import com.ellaria.mercadocarne.core.models.requests.RegisterBody

interface CreateAccountUseCase {
    suspend fun execute(info: RegisterBody): DataSource<Unit>
    suspend fun createAccount(info: RegisterBody) = execute(info)
}
