/*
 * Carries one delivery option through a Parcel. writeToParcel and CREATOR.createFromParcel must
 * handle the same fields in the same order, because nothing in the stream marks where each field
 * starts.
 */
package com.ellaria.easypay.features.cart.model

import android.os.Parcel
import android.os.Parcelable

data class ShippingInfo(
    val deliveryInfo: DeliveryItem,
    val endDateUtc: String? = null,
    val startDateUtc: String? = null,
    val slaItem: Int,
    val price: Long
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        deliveryInfo.writeToParcel(parcel, flags)
        parcel.writeString(endDateUtc)
        parcel.writeString(startDateUtc)
        parcel.writeInt(slaItem)
        parcel.writeLong(price)
    }

    companion object CREATOR : Parcelable.Creator<ShippingInfo> {
        override fun createFromParcel(parcel: Parcel): ShippingInfo {
            // Reads the nested DeliveryItem first, then endDateUtc before startDateUtc to match
            // the write order; either date may come back null.
            return ShippingInfo(with(DeliveryItem) { createFromParcel(parcel) },parcel.readString(),parcel.readString(),parcel.readInt(),parcel.readLong())
        }

        override fun newArray(size: Int): Array<ShippingInfo?> {
            return arrayOfNulls(size)
        }
    }
}
