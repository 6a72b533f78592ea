/*
 * Carries a cart (id, optional voucher, product lines and summary entries) through an Android
 * Parcel. Each list is written as a count followed by its elements, and the Parcel constructor
 * must read the fields back in exactly the order writeToParcel writes them.
 */
package cart

import android.os.Parcel
import android.os.Parcelable

data class CartItem(
    val id: String,
    val voucher: String?,
    val items: List<CartProductItem>,
    val summary: List<SummaryItem>
): Parcelable
{
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        mutableListOf<CartProductItem>().also { list ->
            for (i in 0 until parcel.readInt()) list.add(CartProductItem.CREATOR.createFromParcel(parcel))
        },
        mutableListOf<SummaryItem>().also { list ->
            for (i in 0 until parcel.readInt()) list.add(SummaryItem.CREATOR.createFromParcel(parcel))
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(voucher)
        parcel.writeInt(items.size)
        for (i in items) i.writeToParcel(parcel, flags)
        parcel.writeInt(summary.size)
        for (s in summary) s.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CartItem> {
        override fun createFromParcel(parcel: Parcel): CartItem = CartItem(parcel)
        override fun newArray(size: Int): Array<CartItem?> = arrayOfNulls(size)
    }
}
