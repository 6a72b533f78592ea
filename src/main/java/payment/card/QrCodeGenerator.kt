package payment.card

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter

object QrCodeGenerator {

  /**
   * Generates a QR code bitmap from the given [url].
   *
   * @param url The URL to be encoded in the QR code
   * @return The generated QR code bitmap, or null if the encoder rejects the arguments
   */
  fun generateQrCode(url: String): Bitmap? {
    return encodeToBitmap(url)
  }

  /**
   * Encodes the given string to a QR code bitmap.
   *
   * @param value The string to be encoded in the QR code
   * @return The generated QR code bitmap, or null if the encoder rejects the arguments
   */
  private fun encodeToBitmap(value: String): Bitmap? {
    val bitMatrix =
        try {
          // A margin of 2 keeps a quiet zone of two modules inside the 200-pixel square.
          val hints =
              mapOf(
                  EncodeHintType.CHARACTER_SET to "UTF-8",
                  EncodeHintType.MARGIN to 2,
              )

          MultiFormatWriter().encode(
              value,
              BarcodeFormat.QR_CODE,
              QR_CODE_SIZE,
              QR_CODE_SIZE,
              hints,
          )
        } catch (e: IllegalArgumentException) {
          return null
        }

    val width = bitMatrix.width
    val height = bitMatrix.height
    val pixels =
        IntArray(width * height).apply {
          for (y in 0 until height) {
            for (x in 0 until width) {
              // Pixels are stored row-major. For example, x=3, y=1 with width 200 is index 203.
              this[y * width + x] =
                  if (bitMatrix[x, y]) {
                    Color.BLACK
                  } else {
                    Color.WHITE
                  }
            }
          }
        }

    return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply {
      // The stride is QR_CODE_SIZE, which assumes the matrix width equals the requested size.
      setPixels(pixels, 0, QR_CODE_SIZE, 0, 0, width, height)
    }
  }

  private const val QR_CODE_SIZE = 200
}
