/*
 * QR screen states: loading, a failure message, or the profile with its QR bitmap.
 */
package app.qrcode

import android.graphics.Bitmap
import app.base2.UiError
import app.model.ProfileItem2

sealed class QrCodeState : UiError() {
    data class Failure(val message: String) : QrCodeState()
    data class Success(val profile: ProfileItem2, val image: Bitmap) : QrCodeState()
    object QrCodeLoading : QrCodeState()
}
