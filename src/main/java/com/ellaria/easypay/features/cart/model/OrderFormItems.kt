/*
 * Serializes one order line into a Parcel and reads it back in matching order. The line holds its
 * identifiers, name, tax, price, quantity and seller, plus an optional list of PriceTags. Only
 * priceTags carries a presence flag; every other field is non-null and is written directly.
 */
package com.ellaria.easypay.features.cart.model

import android.os.Parcel
import android.os.Parcelable

data class OrderFormItems(
    val uniqueId: String,
    val id: String,
    val productId: String,
    val name: String,
    val tax: Long,
    val price: Long,
    val priceTags: List<PriceTags>?,
    val quantity: Int,
    val seller: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uniqueId)
        parcel.writeString(id)
        parcel.writeString(productId)
        parcel.writeString(name)
        parcel.writeLong(tax)
        parcel.writeLong(price)
        // A leading 0 marks a null list, 1 a present one followed by its size and items
        if (priceTags == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(priceTags.size)
            for (tags in priceTags) {
                tags.writeToParcel(parcel, flags)
            }
        }
        parcel.writeInt(quantity)
        parcel.writeString(seller)
    }

    companion object CREATOR : Parcelable.Creator<OrderFormItems> {
        override fun createFromParcel(parcel: Parcel): OrderFormItems {
            // The writer stores only the non-null String properties, so !! holds for a Parcel
            // produced by writeToParcel. A Parcel with a null at this position would throw here.
            val uniqueId = parcel.readString()!!
            val id = parcel.readString()!!
            val productId = parcel.readString()!!
            val name = parcel.readString()!!
            val tax = parcel.readLong()
            val price = parcel.readLong()
            val priceTags = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val list = ArrayList<PriceTags>(size)
                repeat(size) {
                    list.add(PriceTags.CREATOR.createFromParcel(parcel))
                }
                list
            }
            // quantity is read after the price tags because the writer put it there. For a line
            // with three tags, this read follows the flag, the count 3 and three PriceTags
            // records.
            val quantity = parcel.readInt()
            val seller = parcel.readString()!!
            return OrderFormItems(uniqueId, id, productId, name, tax, price, priceTags, quantity, seller)
        }

        override fun newArray(size: Int): Array<OrderFormItems?> {
            return arrayOfNulls(size)
        }
    }
}
