/*
 * Wraps an optional store name so it can travel inside a Parcel, including as the nested pickup
 * record of a delivery option.
 */
package com.ellaria.easypay.features.cart.model

import android.os.Parcel
import android.os.Parcelable

data class DeliveryPickupItem(val friendlyName: String?) : Parcelable {
    /**
     * A null friendlyName is written and read back as null, so no null check is needed here.
     */
    constructor(parcel: Parcel) : this(parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(friendlyName)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<DeliveryPickupItem> {
        override fun createFromParcel(parcel: Parcel): DeliveryPickupItem = DeliveryPickupItem(parcel)
        override fun newArray(size: Int): Array<DeliveryPickupItem?> = arrayOfNulls(size)
    }
}
