/*
 * Parcels one time window as two non-null strings, start then end, and rebuilds it in the same
 * order.
 */
package app.checkout

import android.os.Parcel
import android.os.Parcelable

data class WindowItem(
    val startDate: String,
    val endDate: String
) : Parcelable {


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WindowItem> = object : Parcelable.Creator<WindowItem> {
            override fun createFromParcel(parcel: Parcel): WindowItem {
                // Both reads use !!, so a null string at either position throws instead of
                // producing a window. DeliveryItem relies on this creator for each entry of its
                // list.
                return WindowItem(
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<WindowItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(startDate)
            writeString(endDate)
        }
    }
}
