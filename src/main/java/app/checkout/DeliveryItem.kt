/*
 * Serializes one delivery option, including its time windows and price, to an Android Parcel and
 * rebuilds it, and is nested inside ShippingItem and LogisticItem. writeToParcel and
 * CREATOR.createFromParcel must keep the same field order; the window list is length-prefixed and
 * each window delegates to WindowItem.
 */
package app.checkout

import android.os.Parcel
import android.os.Parcelable

data class DeliveryItem(
    val id: String,
    val availableWindows: MutableList<WindowItem>,
    val channel: String,
    val name: String,
    val shippingEstimate: String,
    val friendlyName: String,
    val price: Long,
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeliveryItem> = object : Parcelable.Creator<DeliveryItem> {
            override fun createFromParcel(parcel: Parcel): DeliveryItem {
                val id = parcel.readString()!!
                // This is the count written by writeToParcel, so a value of 3 means three
                // WindowItem records follow before channel. No presence flag is read here, so
                // availableWindows is never null.
                val size = parcel.readInt()
                val availableWindows = ArrayList<WindowItem>(size).apply {
                    for (i in 0 until size)
                        add(WindowItem.CREATOR.createFromParcel(parcel))
                }
                // Each !! throws if the parcel holds a null string at this position.
                val channel = parcel.readString()!!
                val name = parcel.readString()!!
                val shippingEstimate = parcel.readString()!!
                val friendlyName = parcel.readString()!!
                val price = parcel.readLong()
                return DeliveryItem(
                    id,
                    availableWindows,
                    channel,
                    name,
                    shippingEstimate,
                    friendlyName,
                    price
                )
            }

            override fun newArray(size: Int): Array<DeliveryItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This field order mirrors createFromParcel, so adding a field to one side but not the other
     * shifts every later read.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(id)
            writeInt(availableWindows.size)
            for (item in availableWindows)
                item.writeToParcel(out, flags)

            writeString(channel)
            writeString(name)
            writeString(shippingEstimate)
            writeString(friendlyName)
            writeLong(price)

        }
    }
}
