/*
 * Represents a postal address that can be passed between Android components through a Parcel.
 * writeToParcel writes the twelve fields as strings in constructor order, and CREATOR reads them
 * back positionally in that same order, so the two sequences must always change together.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class AddressItem(
    val id: String? = null,
    val addressName: String? = "address-name",
    val city: String,
    val complement: String,
    val country: String,
    val neighborhood: String,
    val number: String,
    val postalCode: String,
    val receiverName: String,
    val state: String,
    val street: String,
    val type: String
) : Parcelable {

    /**
     * Every later value depends on this order: adding or moving a write here without mirroring it
     * in createFromParcel shifts each following field on read.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(addressName)
        out.writeString(city)
        out.writeString(complement)
        out.writeString(country)
        out.writeString(neighborhood)
        out.writeString(number)
        out.writeString(postalCode)
        out.writeString(receiverName)
        out.writeString(state)
        out.writeString(street)
        out.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AddressItem> = object : Parcelable.Creator<AddressItem> {
            override fun createFromParcel(parcel: Parcel): AddressItem {
                // A null id or addressName is passed explicitly, so it stays null and the
                // "address-name" default is not applied.
                return AddressItem(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<AddressItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
