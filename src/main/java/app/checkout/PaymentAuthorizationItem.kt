/*
 * Parcels an app name and an optional authorization result. The result's presence is marked with
 * an int flag, so a null result costs one int and a present one is followed by the fields of
 * PaymentAuthorizationResultItem.
 */
package app.checkout

import android.os.Parcel
import android.os.Parcelable

data class PaymentAuthorizationItem(
    val appName: String?,
    val result: PaymentAuthorizationResultItem?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentAuthorizationItem> =
            object : Parcelable.Creator<PaymentAuthorizationItem> {
                override fun createFromParcel(parcel: Parcel): PaymentAuthorizationItem {
                    // appName is read as nullable with no !!. Only a 0 flag yields a null result;
                    // any other value makes the result's creator consume the following fields.
                    return PaymentAuthorizationItem(
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else PaymentAuthorizationResultItem.CREATOR.createFromParcel(
                            parcel
                        ),

                        )
                }

                override fun newArray(size: Int): Array<PaymentAuthorizationItem?> {

                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(appName)
            if (result == null) writeInt(0) else {
                writeInt(1)
                result.writeToParcel(out, flags)
            }
        }
    }
}
