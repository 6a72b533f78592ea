/*
 * Holds a consent toggle with a title and key, parcelled as two strings followed by two ints that
 * encode the booleans.
 */
package com.ellaria.easypay.features.cart.model

import android.os.Parcel
import android.os.Parcelable

data class ConsentItem(
    val title: String,
    val key: String,
    var value: Boolean,
    val editable: Boolean
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(key)
        // Booleans are written as 1 or 0, and reading treats any nonzero int as true.
        parcel.writeInt(if (value) 1 else 0)
        parcel.writeInt(if (editable) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ConsentItem> {
        override fun createFromParcel(parcel: Parcel): ConsentItem {
            // Title and key are asserted non-null with !!, so a parcel holding a null string
            // throws here.
            return ConsentItem(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ConsentItem?> {
            return arrayOfNulls(size)
        }
    }
}
