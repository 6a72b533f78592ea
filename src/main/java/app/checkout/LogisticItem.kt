/*
 * Parcels an indexed group of delivery options. The index int is written first, then a
 * length-prefixed list in which each DeliveryItem writes and reads its own fields.
 */
package app.checkout

import android.os.Parcel
import android.os.Parcelable

data class LogisticItem(
    val index: Int,
    val deliveries: MutableList<DeliveryItem>
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LogisticItem> =
            object : Parcelable.Creator<LogisticItem> {
                override fun createFromParcel(parcel: Parcel): LogisticItem {

                    return LogisticItem(
                        parcel.readInt(),
                        parcel.readInt().let { size ->
                            ArrayList<DeliveryItem>(size).apply {
                                for (i in 0 until size)
                                    this.add(DeliveryItem.CREATOR.createFromParcel(parcel))
                            }
                        })
                }

                override fun newArray(size: Int): Array<LogisticItem?> {

                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeInt(index)
            writeInt(deliveries.size)
            for (item in deliveries)
                item.writeToParcel(out, flags)
        }
    }
}
