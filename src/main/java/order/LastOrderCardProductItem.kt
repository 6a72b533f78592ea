/*
 * Parcels one product line of an order card as five fields: quantity and policy as ints, and sku,
 * name and price as strings.
 */
package order

import android.os.Parcel
import android.os.Parcelable

data class LastOrderCardProductItem(
    val quantity: Int,
    val sku: String,
    val name: String,
    val price: String,
    val policy: Int,
    ) : Parcelable {
    /**
     * Reads fields in write order. The order card's constructor also calls this partway through
     * its own parcel, so it must read exactly the fields that writeToParcel wrote.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(quantity)
        writeString(sku)
        writeString(name)
        writeString(price)
        writeInt(policy)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LastOrderCardProductItem> {
            override fun createFromParcel(parcel: Parcel) = LastOrderCardProductItem(parcel)
            override fun newArray(size: Int) = arrayOfNulls<LastOrderCardProductItem>(size)
        }
    }
}
