/*
 * Describes one product with ids, names, seller, two prices, image strings, availability and
 * weight flags and optional list metadata, and flattens all of it into a Parcel field by field. A
 * Parcel stores no field names, so writeToParcel and createFromParcel must walk the fields in the
 * same sequence. Booleans travel as ints and the nullable quantity as a presence flag plus a
 * value.
 */
package com.ellaria.easypay.features.search.model

import android.os.Parcel
import android.os.Parcelable

data class Products(
    val productId: String,
    val productName: String?,
    val description: String,
    val itemId: String,
    val name: String,
    val isKit: Boolean,
    val sellerId: String?,
    val sellerName: String?,
    val price: Double,
    val sellingPrice: Double,
    val images: List<String> ,
    val measureUnit: String?,
    val isAvailable: Boolean,
    val sc: Int,
    val quantity: Int? = 0,
    val isVariableWeight: Boolean,
    val stamp: String? = null,
    val brand: String? = null,
    val category: String? = null,
    val listId: String? = null,
    val listName: String? = null,
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<Products> {
        /**
         * The non-null asserts on productId, description, itemId, name and images throw if the
         * parcel held null there. The other string fields may come back null.
         */
        override fun createFromParcel(parcel: Parcel): Products {
            // The order in which you read variables must be the same of that in which you write them!
            return Products(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.createStringArrayList()!!,
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<Products?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(productId)
        parcel.writeString(productName)
        parcel.writeString(description)
        parcel.writeString(itemId)
        parcel.writeString(name)
        // Booleans are written as 1 or 0, and the reader treats any nonzero int as true.
        parcel.writeInt(if (isKit) 1 else 0)
        parcel.writeString(sellerId)
        parcel.writeString(sellerName)
        parcel.writeDouble(price)
        parcel.writeDouble(sellingPrice)
        parcel.writeStringList(images)
        parcel.writeString(measureUnit)
        parcel.writeInt(if (isAvailable) 1 else 0)
        parcel.writeInt(sc)
        // Copies the property into a local so the null check smart-casts it. Null is written as 0;
        // otherwise 1 then the value, so quantity 3 becomes the ints 1, 3, which createFromParcel
        // reads back as 3.
        val quantity = quantity
        if (quantity == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(quantity)
        }
        parcel.writeInt(if (isVariableWeight) 1 else 0)
        parcel.writeString(stamp)
        parcel.writeString(brand)
        parcel.writeString(category)
        parcel.writeString(listId)
        parcel.writeString(listName)
    }

    override fun describeContents(): Int {
        return 0
    }

}
