/*
 * Declares a suspending fetch of a token string, wrapped in a DataSource.
 */
package app.notification2

import app.data2.DataSource

interface TokenProvider {
    suspend fun fetchToken(): DataSource<String>
}
