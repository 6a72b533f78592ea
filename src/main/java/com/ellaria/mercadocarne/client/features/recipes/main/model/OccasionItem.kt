/*
 * Parcels two CollectionItem lists, each as an Int count followed by the items written by
 * CollectionItem's own writeToParcel. createFromParcel reads a count and then that many items,
 * collections first and highlights second.
 */
package com.ellaria.mercadocarne.client.features.recipes.main.model

import android.os.Parcel
import android.os.Parcelable

data class OccasionItem(
    val collections: List<CollectionItem>,
    val highlights: List<CollectionItem>,
): Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        // For example, two collections and no highlights write 2, then two items, then 0; an empty
        // list writes only its 0.
        writeInt(collections.size)
        collections.forEach { it.writeToParcel(out, flags) }
        writeInt(highlights.size)
        highlights.forEach { it.writeToParcel(out, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OccasionItem> {

        override fun createFromParcel(parcel: Parcel): OccasionItem {
            return OccasionItem(
                List(parcel.readInt()) { CollectionItem.CREATOR.createFromParcel(parcel) },
                List(parcel.readInt()) { CollectionItem.CREATOR.createFromParcel(parcel) },
            )
        }

        override fun newArray(size: Int): Array<OccasionItem?> {
            return arrayOfNulls(size)
        }

    }
}
