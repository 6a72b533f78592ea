/*
 * Carries a user's profile between screens as a Parcelable written and read by hand. The parcel
 * holds no field names. writeToParcel and CREATOR must therefore keep the same order and types:
 * six strings, the consents list, five strings, the corporate flag as an int, and four strings.
 */
package com.ellaria.mercadocarne.account.features.login.models

import android.os.Parcel
import android.os.Parcelable

/**
 * Lets this package refer to the consent type that the list and its CREATOR use.
 */
typealias ConsentItem = app.model.ConsentItem

data class ProfileItem(
    val id: String?,
    val firstName: String?,
    val lastName: String?,
    val email: String?,
    val document: String?,
    val phone: String?,
    val consents: List<ConsentItem>,
    val country: String?,
    val state: String?,
    val city: String?,
    val dateOfBirth: String?,
    val gender: String?,
    val isCorporate: Boolean,
    val companyName: String?,
    val tradeName: String?,
    val companyRegister: String?,
    val companyDocument: String?
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        listOf(id, firstName, lastName, email, document, phone).forEach { out.writeString(it) }
        out.writeTypedList(consents)
        listOf(country, state, city, dateOfBirth, gender).forEach { out.writeString(it) }
        // Written as 1 or 0; reading treats any non-zero int as true.
        out.writeInt(if (isCorporate) 1 else 0)
        listOf(companyName, tradeName, companyRegister, companyDocument).forEach { out.writeString(it) }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ProfileItem> {
            // orEmpty turns a null list read back into an empty one, so consents is never null.
            override fun createFromParcel(parcel: Parcel) = ProfileItem(
                parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readString(),
                parcel.createTypedArrayList(ConsentItem.CREATOR).orEmpty(),
                parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readInt() != 0,
                parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString()
            )

            override fun newArray(size: Int): Array<ProfileItem?> = arrayOfNulls(size)
        }
    }
}
