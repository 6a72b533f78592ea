/*
 * Declares one suspend call turning a BigInteger user id into a String QR code.
 */
package app.source

import java.math.BigInteger

interface SessionSource {
    suspend fun generateQrCode(userId: BigInteger): String
}
