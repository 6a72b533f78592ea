/*
 * Holds person data, made Parcelable by hand. writeToParcel writes six strings in field order and
 * CREATOR reads them back in that order. The same methods also run inside CompanyItem's parcel.
 */
package registration

import android.os.Parcel
import android.os.Parcelable

data class PersonItem(
    val name: String,
    val lastName: String,
    val document: String,
    val phone: String,
    val dateOfBirth: String? = null,
    val gender: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(lastName)
        out.writeString(document)
        out.writeString(phone)
        // These optional fields may be written as null. createFromParcel reads them without !!, so
        // a null survives the round trip.
        out.writeString(dateOfBirth)
        out.writeString(gender)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PersonItem> = object : Parcelable.Creator<PersonItem> {
            // Reads must match the write order exactly, because swapping two lines silently mixes
            // up fields.
            override fun createFromParcel(parcel: Parcel): PersonItem = PersonItem(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()
            )

            override fun newArray(size: Int): Array<PersonItem?> = arrayOfNulls(size)
        }
    }
}
