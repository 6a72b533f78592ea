/*
 * Parcels a chosen shipping option as an int id, the full nested DeliveryItem, then end date,
 * start date and price.
 */
package app.checkout

import android.os.Parcel
import android.os.Parcelable

data class ShippingItem(
    val id: Int,
    val delivery: DeliveryItem,
    val endDate: String,
    val startDate: String,
    val price: Long,
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShippingItem> =
            object : Parcelable.Creator<ShippingItem> {
                override fun createFromParcel(parcel: Parcel): ShippingItem {
                    // The DeliveryItem creator must consume exactly what its writeToParcel
                    // produced, including the window list, or endDate and every later read land on
                    // the wrong data.
                    return ShippingItem(
                        parcel.readInt(),
                        DeliveryItem.CREATOR.createFromParcel(parcel),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readLong(),
                    )
                }

                override fun newArray(size: Int): Array<ShippingItem?> {

                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeInt(id)
            delivery.writeToParcel(out, flags)
            writeString(endDate)
            writeString(startDate)
            // Price is written last with writeLong, matching the final readLong in
            // createFromParcel.
            writeLong(price)

        }
    }
}
