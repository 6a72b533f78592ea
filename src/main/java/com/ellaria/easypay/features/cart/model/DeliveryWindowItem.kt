/*
 * Holds one delivery time window as a pair of start and end strings, written to and read from a
 * Parcel in that order.
 */
package com.ellaria.easypay.features.cart.model

import android.os.Parcel
import android.os.Parcelable

data class DeliveryWindowItem(
    val startDateUtc: String,
    val endDateUtc: String
) : Parcelable {
    /**
     * The !! makes reading throw if a null string was stored for either end of the window.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(startDateUtc)
        parcel.writeString(endDateUtc)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<DeliveryWindowItem> {
        override fun createFromParcel(parcel: Parcel): DeliveryWindowItem = DeliveryWindowItem(parcel)

        override fun newArray(size: Int): Array<DeliveryWindowItem?> = arrayOfNulls(size)
    }
}
