/*
 * Contract for loading tokens as a suspendable source of strings.
 */
package app.gateway.tokens

import app.data2.DataSource

interface TokenLoader {
    suspend fun loadTokens(): DataSource<String>
}
