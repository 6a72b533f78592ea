/*
 * Holds one store's details and writes them to an Android Parcel so the object can be rebuilt
 * elsewhere. writeToParcel and createFromParcel must handle the fields in the same order, because
 * the parcel carries no field names, so a change to one needs the matching change in the other.
 */
package com.ellaria.mercadocarne.client.features.stores.list.model

import android.os.Parcel
import android.os.Parcelable

data class StoreItem(
    val code: String?,
    val name: String,
    val zipCode: String,
    val state: String,
    val city: String,
    val neighborhood: String,
    val address: String,
    val latitude: Double,
    val longitude: Double,
    val weekTime: String?,
    val weekendTime: String?,
    val holidayTime: String?,
    val parking: Boolean,
    val withdraw: Boolean,
    val distance: Double?,
) : Parcelable {

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(code)
        out.writeString(name)
        out.writeString(zipCode)
        out.writeString(state)
        out.writeString(city)
        out.writeString(neighborhood)
        out.writeString(address)
        out.writeDouble(latitude)
        out.writeDouble(longitude)
        out.writeString(weekTime)
        out.writeString(weekendTime)
        out.writeString(holidayTime)
        // Booleans travel as 1 or 0, and the reader takes any non-zero int as true.
        out.writeInt(if (parking) 1 else 0)
        out.writeInt(if (withdraw) 1 else 0)
        // A leading flag marks whether the optional distance follows
        if (distance == null) {
            out.writeInt(0)
        } else {
            // A distance of 2.5 is written as 1 then 2.5, while null writes only the 0, so no
            // double is read back for it.
            out.writeInt(1)
            out.writeDouble(distance)
        }
    }

    /**
     * Android looks up the creator through the static CREATOR field that this companion object
     * supplies.
     */
    companion object CREATOR : Parcelable.Creator<StoreItem> {
        override fun createFromParcel(parcel: Parcel): StoreItem {
            return StoreItem(
                code = parcel.readString(),
                name = parcel.readString()!!,
                zipCode = parcel.readString()!!,
                state = parcel.readString()!!,
                city = parcel.readString()!!,
                neighborhood = parcel.readString()!!,
                address = parcel.readString()!!,
                latitude = parcel.readDouble(),
                longitude = parcel.readDouble(),
                weekTime = parcel.readString(),
                weekendTime = parcel.readString(),
                holidayTime = parcel.readString(),
                parking = parcel.readInt() != 0,
                withdraw = parcel.readInt() != 0,
                distance = if (parcel.readInt() == 0) null else parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<StoreItem?> {
            return arrayOfNulls(size)
        }
    }
}
