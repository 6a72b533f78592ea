/*
 * Holds a list of Products and parcels it as an int count followed by each product's own fields,
 * handing every element to the writeToParcel and createFromParcel of Products.
 */
package com.ellaria.easypay.features.search.model

import android.os.Parcel
import android.os.Parcelable

data class ProductItem(val products: List<Products>) : Parcelable {
    companion object CREATOR : Parcelable.Creator<ProductItem> {
        override fun createFromParcel(parcel: Parcel): ProductItem {
            // Reads the count that writeToParcel wrote first. A zero count yields an empty list,
            // and each repeat consumes one whole product from the parcel.
            val productsSize = parcel.readInt()
            val products = mutableListOf<Products>()
            repeat(productsSize) {
                products.add(Products.createFromParcel(parcel))
            }
            return ProductItem(products)
        }

        override fun newArray(size: Int): Array<ProductItem?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(products.size)
        products.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
