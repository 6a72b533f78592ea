/*
 * Holds the signed-in user's token, expiry, consent flags and profile, and writes them to a Parcel
 * so they can pass between Android components. writeToParcel and CREATOR must handle the fields in
 * exactly the same order. Booleans travel as 1 or 0 ints and are read back as true for any
 * non-zero value.
 */
package com.ellaria.mercadocarne.account.features.login.models

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class UserItem (
    val token: String,
    val expiresAt: Date,
    val acceptedPrivacyPolicy: Boolean,
    val profile: ProfileItem,
    val isComplete: Boolean,
    val isFirstAccess: Boolean
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(token)
        // The Date is written as a Serializable and cast back to Date on read.
        parcel.writeSerializable(expiresAt)
        parcel.writeInt(if (acceptedPrivacyPolicy) 1 else 0)
        // The profile is written inline without a type marker, so it is read back through
        // ProfileItem.CREATOR at this same point.
        profile.writeToParcel(parcel, flags)
        parcel.writeInt(if (isComplete) 1 else 0)
        parcel.writeInt(if (isFirstAccess) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UserItem> {
            override fun createFromParcel(parcel: Parcel): UserItem {
                // readString()!! throws if the token slot holds null. The profile is read in
                // place, between the consent flag and isComplete.
                return UserItem(
                    parcel.readString()!!,
                    parcel.readSerializable() as Date,
                    parcel.readInt() != 0,
                    ProfileItem.CREATOR.createFromParcel(parcel),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<UserItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
