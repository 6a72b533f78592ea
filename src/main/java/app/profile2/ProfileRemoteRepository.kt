/*
 * Implements IdFormatter by passing the number to the session source's QR-code generation, with
 * safeRequest wrapping the outcome in a DataBox.
 */
package app.profile2

import app.auth.api.IdFormatter
import app.data2.DataBox
import app.source.SessionSource
import base.BaseRepository
import java.math.BigInteger

class ProfileRemoteRepository(private val manager: SessionSource) : BaseRepository(), IdFormatter {

    override suspend fun formatId(number: BigInteger): DataBox<String> = safeRequest {
        manager.generateQrCode(number)
    }

}
