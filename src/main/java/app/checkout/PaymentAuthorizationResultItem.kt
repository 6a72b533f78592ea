/*
 * Parcels the outcome of one payment authorization as five strings in a fixed order. Code, QR
 * image and expiry may be null, while the payment and transaction ids are required.
 */
package app.checkout

import android.os.Parcel
import android.os.Parcelable

data class PaymentAuthorizationResultItem(
    val code: String?,
    val qrCodeBase64Image: String?,
    val expiresAt: String?,
    val paymentId: String,
    val transactionId: String
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentAuthorizationResultItem> =
            object : Parcelable.Creator<PaymentAuthorizationResultItem> {
                override fun createFromParcel(parcel: Parcel): PaymentAuthorizationResultItem {
                    // Positional reads match writeToParcel. The two !! calls throw if paymentId or
                    // transactionId is read back as null, which a parcel written by this class
                    // cannot hold because those properties are non-null.
                    return PaymentAuthorizationResultItem(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString()!!,
                        parcel.readString()!!,
                    )
                }

                override fun newArray(size: Int): Array<PaymentAuthorizationResultItem?> {

                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(code)
            writeString(qrCodeBase64Image)
            writeString(expiresAt)
            writeString(paymentId)
            writeString(transactionId)
        }
    }
}
