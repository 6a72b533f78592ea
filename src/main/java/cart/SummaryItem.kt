/*
 * Parcels one summary entry: a CartSection stored by its constant name, followed by a long value,
 * read back in the same order.
 */
package cart

import android.os.Parcel
import android.os.Parcelable
import app.cart.section.CartSection

data class SummaryItem(
    val type: CartSection,
    val value: Long
): Parcelable
{
    constructor(parcel: Parcel) : this(
        CartSection.valueOf(parcel.readString()!!),
        parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type.name)
        parcel.writeLong(value)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SummaryItem> {
        override fun createFromParcel(parcel: Parcel): SummaryItem = SummaryItem(parcel)
        override fun newArray(size: Int): Array<SummaryItem?> = arrayOfNulls(size)
    }
}
