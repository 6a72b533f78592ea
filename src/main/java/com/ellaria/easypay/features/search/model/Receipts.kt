/*
 * Holds one search result's text fields and image list so it can be passed between Android
 * components as a Parcelable. writeToParcel writes the six values in constructor order, and
 * CREATOR reads them back in that same order, so the two must change together.
 */
package com.ellaria.easypay.features.search.model

import android.os.Parcel
import android.os.Parcelable

data class Receipts(
    val id: String,
    val name: String,
    val linkText: String,
    val brand: String,
    val description: String,
    val images: List<String>
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(id)
        writeString(name)
        writeString(linkText)
        writeString(brand)
        writeString(description)
        writeStringList(images)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Receipts> = object : Parcelable.Creator<Receipts> {
            // Each read uses !!, so a null string or list in the parcel throws instead of building
            // a Receipts.
            override fun createFromParcel(parcel: Parcel): Receipts = Receipts(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.createStringArrayList()!!
            )
            override fun newArray(size: Int): Array<Receipts?> = arrayOfNulls(size)
        }
    }
}
