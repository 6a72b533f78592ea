/*
 * getAccessToken passes its argument to execute unchanged, so implementations override execute
 * only.
 */
package usecase

import app.data2.DataSource

interface GetAccessTokenUseCase {
    suspend fun execute(credentials: String): DataSource<Unit>
    suspend fun getAccessToken(email: String) = execute(email)
}
