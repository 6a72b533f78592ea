/*
 * Carries a category's name, image and id as three parcelled strings, written and read back in
 * that fixed order.
 */
package com.ellaria.easypay.features.search.model

import android.os.Parcel
import android.os.Parcelable

data class SwCategories(
    val name: String,
    val image: String,
    val id: String
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(name)
        writeString(image)
        writeString(id)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SwCategories> = object : Parcelable.Creator<SwCategories> {
            // The reads must follow the write order, and a swap would not fail, since all three
            // values are strings. A null string throws at !!.
            override fun createFromParcel(parcel: Parcel): SwCategories = SwCategories(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
            override fun newArray(size: Int): Array<SwCategories?> = arrayOfNulls(size)
        }
    }
}
