/*
 * Turns a numeric user id into a QR code image and returns it as Base64-encoded PNG text.
 * generateQrCode asks createQrBitmap for a bitmap drawn from a ZXing bit matrix, then encodeBitmap
 * compresses it to PNG and Base64-encodes the bytes.
 */
package app.profile

import android.graphics.Bitmap
import android.graphics.Color.BLACK
import android.graphics.Color.WHITE
import android.util.Base64
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import java.io.ByteArrayOutputStream
import java.math.BigInteger
import app.source.SessionSource

class QrCodeGenerator : SessionSource {
    override suspend fun generateQrCode(userId: BigInteger): String {
        val bitmap = createQrBitmap(userId)
        if (bitmap != null) {
            return encodeBitmap(bitmap) ?: ""
        }
        // Encoding failed, so no image exists and the Base64 of an empty byte array is returned.
        return encodeBitmap(null) ?: ""
    }

    private fun encodeBitmap(bitmap: Bitmap?): String? {
        val byteArrayOutputStream = ByteArrayOutputStream()
        if (bitmap != null) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream)
        }
        // Base64.DEFAULT wraps the output with line breaks, so the result may contain newlines.
        return Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT)
    }

    companion object {
        /**
         * Requested width and height, in pixels, of the QR bitmap.
         */
        private const val IMG_WIDTH = 200
    }

    private fun createQrBitmap(userId: BigInteger): Bitmap? {
        val bitMatrix = try {
            val hints = mapOf(
                EncodeHintType.CHARACTER_SET to "UTF-8",
                EncodeHintType.MARGIN to 2
            )
            val codeWriter = MultiFormatWriter()
            // The id is encoded as its decimal string at a requested 200 by 200 size, with a
            // margin of 2 modules.
            codeWriter.encode(userId.toString(), BarcodeFormat.QR_CODE, IMG_WIDTH, IMG_WIDTH, hints)
        } catch (e: IllegalArgumentException) {
            return null
        }

        val bmpWidth = bitMatrix.width
        val bmpHeight = bitMatrix.height
        val pixels = IntArray(bmpWidth * bmpHeight)
        for (y in 0 until bmpHeight) {
            val offset = y * bmpWidth
            for (x in 0 until bmpWidth) {
                // True cells are dark modules; row y starts at y * width in the flat array, so
                // with width 200, x=3 and y=2 land at index 403.
                pixels[offset + x] = if (bitMatrix[x, y]) BLACK else WHITE
            }
        }

        val bitmap = Bitmap.createBitmap(bmpWidth, bmpHeight, Bitmap.Config.ARGB_8888)
        bitmap.setPixels(pixels, 0, IMG_WIDTH, 0, 0, bmpWidth, bmpHeight)
        return bitmap
    }
}
