/*
 * Parcels a single availability flag, stored in the parcel as the int 1 for true and 0 for false.
 */
package com.ellaria.easypay.features.search.model

import android.os.Parcel
import android.os.Parcelable

data class ZipCode(
    val isAvailable: Boolean
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt((if (isAvailable) 1 else 0))
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ZipCode> = object : Parcelable.Creator<ZipCode> {
            // Any nonzero int reads as true, so 1 gives isAvailable = true and 0 gives false.
            override fun createFromParcel(parcel: Parcel): ZipCode = ZipCode(
                parcel.readInt() != 0
            )
            override fun newArray(size: Int): Array<ZipCode?> = arrayOfNulls(size)
        }
    }
}
