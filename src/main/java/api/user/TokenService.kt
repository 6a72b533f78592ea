/*
 * Suspending request for a token string from a user id and password.
 */
package api.user

import app.data2.DataSource
import java.math.BigInteger

interface TokenService {
    suspend fun requestToken(
        userId: BigInteger,
        password: String,
    ): DataSource<String>
}
