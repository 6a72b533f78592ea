/*
 * Wraps a single Long value and parcels it as one long, which createFromParcel reads back.
 * newArray supplies the typed array that the Parcelable.Creator contract needs.
 */
package com.ellaria.easypay.features.cart.model

import android.os.Parcel
import android.os.Parcelable

data class PriceTags(
    val value: Long
): Parcelable {

    override fun writeToParcel(tags: Parcel, flags: Int) {
        tags.writeLong(value)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR: Parcelable.Creator<PriceTags> {
        override fun createFromParcel(tags: Parcel): PriceTags = PriceTags(
            tags.readLong()
        )

        override fun newArray(size: Int): Array<PriceTags?> = arrayOfNulls(size)
    }
}
