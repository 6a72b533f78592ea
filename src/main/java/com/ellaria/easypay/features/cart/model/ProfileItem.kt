/*
 * Moves a customer profile, made of a consent list and optional personal string fields, through
 * Android Parcels. The consent list is written as a count followed by each ConsentItem's own
 * parcel data. It is read back by calling ConsentItem.CREATOR that many times. The string fields
 * follow in a fixed order that the reader and the writer must share.
 */
package com.ellaria.easypay.features.cart.model

import android.os.Parcel
import android.os.Parcelable

data class ProfileItem(
    val id: String? = null,
    val consents: List<ConsentItem> = ArrayList(),
    val document: String? = null,
    val email: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val phone: String? = null,
    val country: String? = null,
    val state: String? = null,
    val city: String? = null,
    val dateOfBirth: String? = null,
    val gender: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        id = parcel.readString(),
        consents = ArrayList<ConsentItem>().apply {
            // This size is the count that writeToParcel writes before the items. A count of 0
            // gives an empty list, never null.
            val size = parcel.readInt()
            repeat(size) {
                add(ConsentItem.CREATOR.createFromParcel(parcel))
            }
        },
        document = parcel.readString(),
        email = parcel.readString(),
        firstName = parcel.readString(),
        lastName = parcel.readString(),
        phone = parcel.readString(),
        country = parcel.readString(),
        state = parcel.readString(),
        city = parcel.readString(),
        dateOfBirth = parcel.readString(),
        gender = parcel.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        // consents is non-null, so no presence marker is written. Only the count comes before the
        // items, and it must stay ahead of them so the reader knows how many to read.
        dest.writeInt(consents.size)
        consents.forEach { it.writeToParcel(dest, flags) }
        dest.writeString(document)
        dest.writeString(email)
        dest.writeString(firstName)
        dest.writeString(lastName)
        dest.writeString(phone)
        dest.writeString(country)
        dest.writeString(state)
        dest.writeString(city)
        dest.writeString(dateOfBirth)
        dest.writeString(gender)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ProfileItem> {
        override fun createFromParcel(parcel: Parcel): ProfileItem = ProfileItem(parcel)
        override fun newArray(size: Int): Array<ProfileItem?> = arrayOfNulls(size)
    }
}
