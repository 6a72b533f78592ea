/*
 * Holds an optional name and document and round-trips them through an Android Parcel, writing both
 * strings in a fixed order that the private Parcel constructor reads back in that same order.
 */
package com.ellaria.mercadocarne.client.features.history.model

import android.os.Parcel
import android.os.Parcelable

data class CollectorDetails(
    val name: String?,
    val document: String?
) : Parcelable {
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    /**
     * Nulls pass through writeString unchanged, so either field can come back null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(document)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CollectorDetails> {
        override fun createFromParcel(parcel: Parcel): CollectorDetails {
            return CollectorDetails(parcel)
        }

        override fun newArray(size: Int): Array<CollectorDetails?> {
            return arrayOfNulls(size)
        }
    }


}
