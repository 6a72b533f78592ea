/*
 * Makes a three-string collection entry Parcelable: writeToParcel writes collection, name and
 * image in that order, and CREATOR reads them back in the same order, so both must change
 * together.
 */
package com.ellaria.mercadocarne.client.features.recipes.main.model

import android.os.Parcel
import android.os.Parcelable

data class CollectionItem(
    val collection: String,
    val name: String,
    val image: String
): Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(collection)
            writeString(name)
            writeString(image)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CollectionItem> {

        override fun createFromParcel(parcel: Parcel): CollectionItem {
            // Each read is asserted non-null, so a null string in the parcel throws
            // NullPointerException here.
            return CollectionItem(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<CollectionItem?> {
            return arrayOfNulls(size)
        }

    }
}
