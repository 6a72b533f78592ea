/*
 * Parcels a single image URL as one string.
 */
package com.ellaria.easypay.features.search.model

import android.os.Parcel
import android.os.Parcelable

data class SwImages(
    val imageUrl: String
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(imageUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SwImages> = object : Parcelable.Creator<SwImages> {
            // The !! makes a null string read from the parcel throw rather than build an SwImages
            // with a null URL.
            override fun createFromParcel(parcel: Parcel): SwImages = SwImages(
                parcel.readString()!!
            )
            override fun newArray(size: Int): Array<SwImages?> = arrayOfNulls(size)
        }
    }
}
