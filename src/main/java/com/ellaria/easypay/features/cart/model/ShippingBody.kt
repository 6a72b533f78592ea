/*
 * Parcelable holder for a chosen shipping option: selectedSla, start and end UTC date strings, and
 * a Long price, written and read in that order.
 */
package com.ellaria.easypay.features.cart.model

import android.os.Parcel
import android.os.Parcelable

data class ShippingBody(
    val selectedSla: String,
    val startDateUtc: String,
    val endDateUtc: String,
    val price: Long,
) : Parcelable {
    /**
     * Each string is unwrapped with !!, so a null string in the parcel throws a
     * NullPointerException instead of building the object.
     */
    constructor(
        parcel: Parcel
    ) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readLong()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(selectedSla)
        dest.writeString(startDateUtc)
        dest.writeString(endDateUtc)
        dest.writeLong(price)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ShippingBody> {
        override fun createFromParcel(parcel: Parcel): ShippingBody = ShippingBody(parcel)

        override fun newArray(size: Int): Array<ShippingBody?> = arrayOfNulls(size)
    }
}
