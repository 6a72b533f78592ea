/*
 * Parcels one cart product line field by field, storing the booleans as ints. The Parcel
 * constructor must read the fields in the same order that writeToParcel writes them.
 */
package cart

import android.os.Parcel
import android.os.Parcelable

data class CartProductItem(
    val productId: String,
    val productName: String,
    val quantity: Int,
    val price: Long,
    val isAvailable: Boolean,
    val isVariableWeight: Boolean,
    val imageUrl: String,
    val policy: Int,
    val brandName: String? = null,
    val category: String? = null,
    val listId: String? = null,
    val listName: String? = null,
): Parcelable
{
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readLong(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(productId)
        parcel.writeString(productName)
        parcel.writeInt(quantity)
        parcel.writeLong(price)
        parcel.writeInt(if (isAvailable) 1 else 0)
        parcel.writeInt(if (isVariableWeight) 1 else 0)
        parcel.writeString(imageUrl)
        parcel.writeInt(policy)
        // The nullable strings are written as they are, and readString gives back null for any
        // that were null.
        parcel.writeString(brandName)
        parcel.writeString(category)
        parcel.writeString(listId)
        parcel.writeString(listName)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CartProductItem> {
        override fun createFromParcel(parcel: Parcel): CartProductItem = CartProductItem(parcel)
        override fun newArray(size: Int): Array<CartProductItem?> = arrayOfNulls(size)
    }
}
