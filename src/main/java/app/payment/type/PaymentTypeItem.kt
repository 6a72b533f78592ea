/*
 * A payment type record passed between Android components as a Parcelable, written and read field
 * by field.
 */
package app.payment.type

import android.os.Parcel
import android.os.Parcelable

data class PaymentTypeItem(
    val id: String,
    val paymentId: String,
    val name: String,
    val icon: String,
    val type: String,
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<PaymentTypeItem> {
        override fun createFromParcel(parcel: Parcel): PaymentTypeItem {
            // Reads the five strings in the same order that writeToParcel writes them; a null
            // string fails the !! check with a NullPointerException.
            return PaymentTypeItem(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<PaymentTypeItem?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This field order must match the reads in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.id)
        dest.writeString(this.paymentId)
        dest.writeString(this.name)
        dest.writeString(this.icon)
        dest.writeString(this.type)
    }
}
