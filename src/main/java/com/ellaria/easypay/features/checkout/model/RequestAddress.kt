/*
 * Holds a delivery address as twelve nullable string fields that default to empty, and is
 * Parcelable by hand so it can be passed in an Intent or Bundle. writeToParcel and
 * CREATOR.createFromParcel must keep the same field order, because the parcel stores the strings
 * by position with no names.
 */
package com.ellaria.easypay.features.checkout.model

import android.os.Parcel
import android.os.Parcelable

data class RequestAddress(
    val id: String? = "",
    val number: String? = "",
    val receiverName: String? = "",
    val country: String? = "",
    val city: String? = "",
    val street: String? = "",
    val postalCode: String? = "",
    val reference: String? = "",
    val neighborhood: String? = "",
    val complement: String? = "",
    val state: String? = "",
    val addressType: String? = ""
) : Parcelable {
    /**
     * Fields are written in constructor order. writeString accepts null, so a null field is stored
     * as null and read back as null, not as the empty-string default.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(number)
        parcel.writeString(receiverName)
        parcel.writeString(country)
        parcel.writeString(city)
        parcel.writeString(street)
        parcel.writeString(postalCode)
        parcel.writeString(reference)
        parcel.writeString(neighborhood)
        parcel.writeString(complement)
        parcel.writeString(state)
        parcel.writeString(addressType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RequestAddress> {
        override fun createFromParcel(parcel: Parcel): RequestAddress {
            // Reads by position into the primary constructor, so the twelfth readString fills
            // addressType. Adding, removing or reordering a property means changing this list and
            // writeToParcel together.
            return RequestAddress(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<RequestAddress?> {
            return arrayOfNulls(size)
        }
    }
}
