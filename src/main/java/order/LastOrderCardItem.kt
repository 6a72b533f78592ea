/*
 * Carries one order card (id, date, total, online flag, statuses, products, tracking timeline)
 * through an Android Parcel. writeToParcel and the Parcel constructor must handle the same fields
 * in the same order, and each list is written as its size followed by its elements. Statuses
 * travel as enum names, products reuse the product item's own parcel format, and timeline entries
 * go through writeValue and readValue. CREATOR is what Android calls to rebuild an instance.
 */
package order

import android.os.Parcel
import android.os.Parcelable
import tracking.TrackingItem
import java.util.Date

data class LastOrderCardItem(
    val id: String,
    val date: Date,
    val total: String,
    val isOnline: Boolean,
    val statusDescription: String,
    val statuses: List<OrderStatus>,
    val products: List<LastOrderCardProductItem>,
    val timeline: List<TrackingItem>,
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readSerializable() as Date,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readString()!!,
        List(parcel.readInt()) { OrderStatus.valueOf(parcel.readString()!!) },
        List(parcel.readInt()) { LastOrderCardProductItem.CREATOR.createFromParcel(parcel) },
        List(parcel.readInt()) { parcel.readValue(LastOrderCardItem::class.java.classLoader) } as List<TrackingItem>,
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(id)
            writeSerializable(date)
            writeString(total)
            // Booleans travel as ints, so any nonzero value reads back as true.
            writeInt(if (isOnline) 1 else 0)
            writeString(statusDescription)
            writeInt(statuses.size)
            statuses.forEach { writeString(it.name) }
            writeInt(products.size)
            products.forEach { it.writeToParcel(parcel, flags) }
            writeInt(timeline.size)
            timeline.forEach { writeValue(it) }
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LastOrderCardItem> {
            override fun createFromParcel(parcel: Parcel) = LastOrderCardItem(parcel)
            override fun newArray(size: Int) = arrayOfNulls<LastOrderCardItem>(size)
        }
    }
}
