/*
 * Carries a selected address and its logistics entries through a Parcel. The address is written as
 * a Serializable and the list as a count followed by each entry, and createFromParcel reads them
 * back in that same order.
 */
package com.ellaria.easypay.features.cart.model

import android.os.Parcel
import android.os.Parcelable
import com.ellaria.easypay.features.address.model.Address

data class ShippingItem(
    val selectedAddresses: Address,
    val logisticsInfo: List<LogisticItem>  = emptyList()
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(selectedAddresses)
        // The count tells the reader how many LogisticItem records follow; an empty list writes 0
        // and reads back as an empty list.
        parcel.writeInt(logisticsInfo.size)
        for (item in logisticsInfo) {
            item.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<ShippingItem> {
        override fun createFromParcel(parcel: Parcel): ShippingItem {
            val addresses = parcel.readSerializable() as Address
            val size = parcel.readInt()
            val items : MutableList<LogisticItem> = MutableList(size){ with(LogisticItem) { createFromParcel(parcel) } }

            return ShippingItem(addresses, items)
        }

        override fun newArray(size: Int): Array<ShippingItem?> {
            return arrayOfNulls(size)
        }
    }
}
