/*
 * Makes a product's SKU name and description Parcelable, writing the two strings in that order and
 * reading them back in the same order through CREATOR.
 */
package com.ellaria.mercadocarne.client.features.recipes.main.model

import android.os.Parcel
import android.os.Parcelable

data class ProductBarCodeRecipe(
    val skuName: String,
    val description: String,
): Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(skuName)
            writeString(description)
        }
    }

    override fun describeContents(): Int {
        return  0
    }

    companion object CREATOR : Parcelable.Creator<ProductBarCodeRecipe> {
        override fun createFromParcel(parcel: Parcel): ProductBarCodeRecipe {
            // Both reads are asserted non-null, so a null string in the parcel throws
            // NullPointerException.
            return ProductBarCodeRecipe(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ProductBarCodeRecipe?> {
            return arrayOfNulls(size)
        }
    }
}
