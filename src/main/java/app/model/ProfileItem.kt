/*
 * Represents a user profile, including its ConsentItem list, that can be passed through an Android
 * Parcel. The nullable strings are written in field order. The consents sit between phone and
 * country, written as a count followed by each item's own parcel data. createFromParcel mirrors
 * that exact sequence.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class ProfileItem(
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
    val gender: String?
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(firstName)
        out.writeString(lastName)
        out.writeString(email)
        out.writeString(document)
        out.writeString(phone)
        // The count prefix tells the reader how many ConsentItem records to consume. For example,
        // two consents write 2 and then both items, while an empty list writes only 0 and reads
        // back as an empty list.
        out.writeInt(consents.size)
        consents.forEach { it.writeToParcel(out, flags) }
        out.writeString(country)
        out.writeString(state)
        out.writeString(city)
        out.writeString(dateOfBirth)
        out.writeString(gender)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ProfileItem> = object : Parcelable.Creator<ProfileItem> {
            override fun createFromParcel(parcel: Parcel): ProfileItem {
                return ProfileItem(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt().let { count ->
                        ArrayList<ConsentItem>(count).apply {
                            // The list is sized to count in advance, and each item is read in
                            // place from the same Parcel. This way, country is read only after all
                            // consents have been consumed.
                            repeat(count) {
                                add(ConsentItem.CREATOR.createFromParcel(parcel))
                            }
                        }
                    },
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<ProfileItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
