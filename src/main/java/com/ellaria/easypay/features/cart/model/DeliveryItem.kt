/*
 * Holds one cart delivery option with its time windows, pickup store and price, and writes it into
 * an Android Parcel and reads it back. writeToParcel and the Parcel constructor must use the same
 * field order. The windows and the pickup item are written inline by their own writeToParcel and
 * read back through their CREATOR objects.
 */
package com.ellaria.easypay.features.cart.model

import android.os.Parcel
import android.os.Parcelable

data class DeliveryItem(
    val availableDeliveryWindows: List<DeliveryWindowItem>,
    val deliveryChannel: String,
    val id: String,
    val name: String,
    val shippingEstimate: String,
    val pickupStoreInfo: DeliveryPickupItem,
    val price: Long
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them; if one side changes and the
     * other does not, later fields are read from the wrong positions.
     */
    constructor(parcel: Parcel) : this(
        mutableListOf<DeliveryWindowItem>().apply {
            // The count comes first, so two windows are stored as 2 followed by two start/end
            // string pairs.
            val size = parcel.readInt()
            for (i in 0 until size) {
                add(DeliveryWindowItem.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        DeliveryPickupItem.CREATOR.createFromParcel(parcel),
        parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(availableDeliveryWindows.size)
        for (i in availableDeliveryWindows) {
            i.writeToParcel(parcel, flags)
        }
        parcel.writeString(deliveryChannel)
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(shippingEstimate)
        pickupStoreInfo.writeToParcel(parcel, flags)
        parcel.writeLong(price)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<DeliveryItem> {
        override fun createFromParcel(parcel: Parcel): DeliveryItem = DeliveryItem(parcel)
        override fun newArray(size: Int): Array<DeliveryItem?> = arrayOfNulls(size)
    }
}
