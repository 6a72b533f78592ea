/*
 * Holds a start/end pair like a delivery window item, but both ends are nullable, so a parcel with
 * missing values still reads back.
 */
package com.ellaria.easypay.features.cart.model

import android.os.Parcel
import android.os.Parcelable

data class DeliveryWindows(
    val startDateUtc: String?,
    val endDateUtc: String?
) : Parcelable {
    /**
     * Plain readString calls pass nulls through unchanged, with no !! check.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(startDateUtc)
        parcel.writeString(endDateUtc)
    }

    override fun describeContents(): Int{return 0}

    companion object CREATOR : Parcelable.Creator<DeliveryWindows> {
        override fun createFromParcel(parcel: Parcel): DeliveryWindows = DeliveryWindows(parcel)

        override fun newArray(size: Int): Array<DeliveryWindows?> = arrayOfNulls(size)
    }
}
