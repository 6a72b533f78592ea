/*
 * Parcels an index together with a required list of DeliveryItem records. The count is written
 * before the items so that createFromParcel knows how many nested records to read back, in the
 * same order.
 */
package com.ellaria.easypay.features.cart.model

import android.os.Parcel
import android.os.Parcelable

data class LogisticItem(
    val index: Int,
    val deliveryList: List<DeliveryItem>
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(index)
        // No presence flag comes before the size, because deliveryList is never null; a size of
        // zero reads back as an empty list.
        parcel.writeInt(deliveryList.size)
        for (item in deliveryList) {
            item.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<LogisticItem> {
        override fun createFromParcel(parcel: Parcel): LogisticItem {
            val index = parcel.readInt()
            val size = parcel.readInt()
            val deliveryList = ArrayList<DeliveryItem>(size)
            repeat(size) {
                deliveryList.add(DeliveryItem.CREATOR.createFromParcel(parcel))
            }
            return LogisticItem(index, deliveryList)
        }

        override fun newArray(size: Int): Array<LogisticItem?> {
            return arrayOfNulls(size)
        }
    }
}
