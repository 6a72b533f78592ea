/*
 * Holds a flat registration payload made Parcelable by hand: optional company fields, required
 * person fields, credentials and a token. writeToParcel writes thirteen strings in declaration
 * order and CREATOR reads them back by position, so both lists must change together when a field
 * is added or moved.
 */
package registration

import android.os.Parcel
import android.os.Parcelable

data class RegisterItem(
    val companyName: String? = null,
    val companyFantasyName: String? = null,
    val companyDocument: String? = null,
    val companyRegistry: String? = null,
    val personFirstName: String,
    val personLastName: String,
    val personDocument: String,
    val personPhone: String,
    val dateOfBirth: String? = null,
    val gender: String? = null,
    val email: String,
    val password: String,
    val token: String
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Nullable fields are written as they are; a null string written here is read back as null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(companyName)
        out.writeString(companyFantasyName)
        out.writeString(companyDocument)
        out.writeString(companyRegistry)
        out.writeString(personFirstName)
        out.writeString(personLastName)
        out.writeString(personDocument)
        out.writeString(personPhone)
        out.writeString(dateOfBirth)
        out.writeString(gender)
        out.writeString(email)
        out.writeString(password)
        out.writeString(token)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RegisterItem> = object : Parcelable.Creator<RegisterItem> {
            // The first four reads and the ninth and tenth are nullable. The rest use !!, so a
            // parcel holding null in one of those places throws NullPointerException.
            override fun createFromParcel(parcel: Parcel): RegisterItem = RegisterItem(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )

            // Returns an array of nulls for the framework to fill.
            override fun newArray(size: Int): Array<RegisterItem?> = arrayOfNulls(size)
        }
    }
}
