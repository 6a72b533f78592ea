/*
 * Carries one id and value pair through a Parcel, written and read as a string and then a long.
 */
package com.ellaria.easypay.features.cart.model

import android.os.Parcel
import android.os.Parcelable

data class SummaryItem(
    val id: String, val value: Long
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeLong(value)
    }

    companion object CREATOR : Parcelable.Creator<SummaryItem> {
        override fun createFromParcel(parcel: Parcel): SummaryItem {
            // The !! throws a NullPointerException if the stream holds a null string where the id
            // belongs.
            return SummaryItem(parcel.readString()!!, parcel.readLong())
        }

        override fun newArray(size: Int): Array<SummaryItem?> {
            return arrayOfNulls(size)
        }
    }
}
