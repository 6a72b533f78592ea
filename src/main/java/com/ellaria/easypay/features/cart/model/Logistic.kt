/*
 * Carries an item index, an optional list of DeliveryInfo entries and an optional address id
 * across Android Parcels. writeToParcel and the CREATOR must walk the fields in the same order,
 * because the reader only knows where each value starts by consuming the ones before it.
 */
package com.ellaria.easypay.features.cart.model

import android.os.Parcel
import android.os.Parcelable

data class Logistic(
    val itemIndex: Int,
    val slas: List<DeliveryInfo>?,
    val addressId: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(itemIndex)
        // A leading 0 marks a null list, 1 a present one followed by its size and items
        if (slas == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // For two entries this writes 1, then 2, then both records inline. An empty list
            // writes 1 then 0 and reads back as an empty list, not as null.
            parcel.writeInt(slas.size)
            for (info in slas) {
                info.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(addressId)
    }

    companion object CREATOR : Parcelable.Creator<Logistic> {
        override fun createFromParcel(parcel: Parcel): Logistic {
            val itemIndex = parcel.readInt()
            val slas = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val list = ArrayList<DeliveryInfo>(size)
                repeat(size) {
                    list.add(DeliveryInfo.CREATOR.createFromParcel(parcel))
                }
                list
            }
            val addressId = parcel.readString()
            return Logistic(itemIndex, slas, addressId)
        }

        override fun newArray(size: Int): Array<Logistic?> {
            return arrayOfNulls(size)
        }
    }
}
