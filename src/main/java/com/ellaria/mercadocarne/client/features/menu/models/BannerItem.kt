/*
 * Holds one banner's id, image, type and optional value, and writes it to an Android Parcel and
 * reads it back, so banners can travel in Bundles or Intents.
 */
package com.ellaria.mercadocarne.client.features.menu.models

import android.os.Parcel
import android.os.Parcelable

data class BannerItem(
    val id: String,
    val image: String,
    val type: String,
    val value: String?
) : Parcelable {
    /**
     * Reads the fields in the same order writeToParcel writes them. The first three are asserted
     * non-null, so a parcel with null in any of them throws, while value may stay null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(image)
        parcel.writeString(type)
        parcel.writeString(value)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BannerItem> {
            override fun createFromParcel(parcel: Parcel): BannerItem {
                return BannerItem(parcel)
            }

            override fun newArray(size: Int): Array<BannerItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
