/*
 * Carries one cart line across Android Parcels: an id, a quantity, and optional name, price,
 * availability and sc. The Parcel constructor reads fields in the same order that writeToParcel
 * writes them. Each nullable value is preceded by an int marker, 0 for null and 1 for present.
 */
package com.ellaria.easypay.features.cart.model

import android.os.Parcel
import android.os.Parcelable

data class ProductItem(
    val id: String,
    val quantity: Int,
    val name: String? = null,
    val price: Long? = null,
    val isAvailable: Boolean? = null,
    val sc: Int? = 0
) : Parcelable {
    /**
     * A 0 marker yields null without reading a value, so a null sc comes back as null rather than
     * the default 0.
     */
    constructor(parcel: Parcel) : this(
        id = parcel.readString()!!,
        quantity = parcel.readInt(),
        name = parcel.readString(),
        price = parcel.readInt().let { if (it == 0) null else parcel.readLong() },
        isAvailable = parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
        sc = parcel.readInt().let { if (it == 0) null else parcel.readInt() }
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeInt(quantity)
        dest.writeString(name)
        if (price == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(price)
        }
        if (isAvailable == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The Boolean is stored as an int, 1 for true and 0 for false, and is rebuilt by
            // comparing it with 0.
            dest.writeInt(if (isAvailable) 1 else 0)
        }
        if (sc == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(sc)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ProductItem> {
        override fun createFromParcel(parcel: Parcel): ProductItem = ProductItem(parcel)

        override fun newArray(size: Int): Array<ProductItem?> = arrayOfNulls(size)
    }
}
