/*
 * Describes a selectable time slot with start and end strings and a selected flag, parcelled by
 * hand as two strings followed by an int.
 */
package com.ellaria.easypay.features.checkout.model

import android.os.Parcel
import android.os.Parcelable

data class TimeDataItem(
    var start: String,
    var end: String,
    var selected: Boolean = false
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(start)
        parcel.writeString(end)
        // The flag is stored as an int, 1 for true and 0 for false. The reader maps any non-zero
        // value back to true.
        parcel.writeInt(if (selected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TimeDataItem> {
        override fun createFromParcel(parcel: Parcel): TimeDataItem {
            return TimeDataItem(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<TimeDataItem?> {
            return arrayOfNulls(size)
        }
    }
}
