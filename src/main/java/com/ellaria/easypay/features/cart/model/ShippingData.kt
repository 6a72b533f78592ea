/*
 * Parcels an optional address together with an optional list of logistics items. Each field is
 * preceded by an int marker, 0 for null and 1 for present. A present list is then followed by its
 * size and by each LogisticItem's parcel data, so the reader can tell a null list from an empty
 * one.
 */
package com.ellaria.easypay.features.cart.model

import android.os.Parcel
import android.os.Parcelable

data class ShippingData(
    val address: AddressInfo?,
    val logisticsInfo: List<LogisticItem>?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        address = parcel.readInt().let {
            if (it == 0) null else AddressInfo.CREATOR.createFromParcel(parcel)
        },
        logisticsInfo = parcel.readInt().let {
            // A marker of 1 followed by a size of 0 gives an empty list, which is kept distinct
            // from null.
            if (it == 0) null else ArrayList<LogisticItem>().apply {
                val size = parcel.readInt()
                repeat(size) {
                    add(LogisticItem.CREATOR.createFromParcel(parcel))
                }
            }
        }
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (address == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            address.writeToParcel(dest, flags)
        }
        if (logisticsInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(logisticsInfo.size)
            logisticsInfo.forEach { it.writeToParcel(dest, flags) }
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ShippingData> {
        override fun createFromParcel(parcel: Parcel): ShippingData = ShippingData(parcel)

        override fun newArray(size: Int): Array<ShippingData?> = arrayOfNulls(size)
    }
}
