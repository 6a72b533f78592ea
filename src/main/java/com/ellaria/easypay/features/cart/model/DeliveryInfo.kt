/*
 * Describes a delivery option with optional delivery windows, a Long price and an optional
 * friendly name, parcelled in a fixed field order. The window list is written as a presence flag,
 * a size and each window's fields, and createFromParcel reverses those steps.
 */
package com.ellaria.easypay.features.cart.model

import android.os.Parcel
import android.os.Parcelable

data class DeliveryInfo(
    val id: String,
    val name: String,
    val deliveryChannel: String,
    val availableDeliveryWindows: List<DeliveryWindows>?,
    val shippingEstimate: String,
    val price: Long,
    val friendlyName: String?,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(deliveryChannel)
        // A presence flag precedes the list size
        availableDeliveryWindows?.let {
            // The 0/1 flag keeps a null list apart from an empty one: null writes only 0, while an
            // empty list writes 1 and then size 0.
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { window -> window.writeToParcel(parcel, flags) }
        } ?: parcel.writeInt(0)
        parcel.writeString(shippingEstimate)
        parcel.writeLong(price)
        parcel.writeString(friendlyName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DeliveryInfo> {
        override fun createFromParcel(parcel: Parcel): DeliveryInfo {
            return DeliveryInfo(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt().let { present ->
                    if (present == 0) null else parcel.readInt().let { size ->
                        ArrayList<DeliveryWindows>(size).apply {
                            // With two windows the parcel holds 1, 2 and then both windows'
                            // fields, so this loop calls DeliveryWindows.CREATOR twice, and each
                            // call must read exactly what writeToParcel wrote.
                            repeat(size) {
                                add(DeliveryWindows.CREATOR.createFromParcel(parcel))
                            }
                        }
                    }
                },
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<DeliveryInfo?> {
            return arrayOfNulls(size)
        }
    }
}
