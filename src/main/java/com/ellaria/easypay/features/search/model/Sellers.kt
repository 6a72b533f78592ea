/*
 * Wraps a single Price and parcels it by handing the whole job to Price's own writeToParcel and
 * CREATOR, adding nothing of its own.
 */
package com.ellaria.easypay.features.search.model

import android.os.Parcel
import android.os.Parcelable

data class Sellers(
    val commertialOffer: Price
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        commertialOffer.writeToParcel(out, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Sellers> = object : Parcelable.Creator<Sellers> {
            // Reading through Price.CREATOR directly works only while Price reads exactly what its
            // writeToParcel writes.
            override fun createFromParcel(parcel: Parcel): Sellers = Sellers(
                Price.CREATOR.createFromParcel(parcel)
            )
            override fun newArray(size: Int): Array<Sellers?> = arrayOfNulls(size)
        }
    }
}
