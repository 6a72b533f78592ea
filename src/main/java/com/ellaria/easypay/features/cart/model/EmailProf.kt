/*
 * Holds optional contact fields and writes all six strings to a Parcel, then reads them back in
 * the same order.
 */
package com.ellaria.easypay.features.cart.model

import android.os.Parcel
import android.os.Parcelable

/**
 * The empty-string defaults apply only when fields are left out in Kotlin code.
 */
data class EmailProf(
    val email: String? = "",
    val firstName: String? = "",
    val lastName: String? = "",
    val document: String? = "",
    val documentType: String? = "",
    val phone: String? = ""
) : Parcelable  {
    /**
     * Each readString result is passed on directly, so a null that was written comes back as null
     * instead of the empty-string default.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * The field order here must match the constructor above, since all six values are strings and
     * a swap would not be detected when the parcel is read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(email)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(document)
        parcel.writeString(documentType)
        parcel.writeString(phone)
    }

    override fun describeContents(): Int{return 0}

    companion object CREATOR : Parcelable.Creator<EmailProf> {
        override fun createFromParcel(parcel: Parcel): EmailProf = EmailProf(parcel)

        override fun newArray(size: Int): Array<EmailProf?> = arrayOfNulls(size)
    }
}
