/*
 * Holds an address lookup result and makes it Parcelable by writing its seven nullable strings in
 * declaration order and reading them back in that same order.
 */
package com.ellaria.easypay.features.cart.model

import android.os.Parcel
import android.os.Parcelable

data class AddressInfo(
    val postalCode: String?,
    val city: String?,
    val state: String?,
    val country: String?,
    val street: String?,
    val number: String?,
    val neighborhood: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order here must match the constructor argument order in createFromParcel, or
        // values silently land in the wrong fields.
        parcel.writeString(postalCode)
        parcel.writeString(city)
        parcel.writeString(state)
        parcel.writeString(country)
        parcel.writeString(street)
        parcel.writeString(number)
        parcel.writeString(neighborhood)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AddressInfo> {
        /**
         * Any field may come back as null, since every property is nullable and writeString
         * accepts null.
         */
        override fun createFromParcel(parcel: Parcel): AddressInfo {
            return AddressInfo(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<AddressInfo?> {
            return arrayOfNulls(size)
        }
    }

}
