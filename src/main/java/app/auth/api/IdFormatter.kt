/*
 * Formats a BigInteger id into a string wrapped in a DataBox.
 */
package app.auth.api

import app.data2.DataBox
import java.math.BigInteger

interface IdFormatter {
    suspend fun formatId(id: BigInteger): DataBox<String>
}
