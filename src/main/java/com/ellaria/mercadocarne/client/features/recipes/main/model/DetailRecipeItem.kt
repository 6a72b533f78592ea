/*
 * Holds a recipe's detail fields as a ListItem that can also be passed through a Parcel.
 * writeToParcel writes all twelve strings in constructor order, and createFromParcel reads them
 * back by position in that same order. Adding, removing or reordering a field therefore means
 * changing both places together, because a mismatch quietly shifts values into the wrong
 * properties.
 */
package com.ellaria.mercadocarne.client.features.recipes.main.model

import android.os.Parcel
import android.os.Parcelable
import com.ellaria.mercadocarne.client.features.products.list.models.ListItem

data class DetailRecipeItem(
    val id: String,
    val name: String,
    val linkText: String?,
    val brand: String?,
    val description: String?,
    val featuredImage: String?,
    val difficulty: String?,
    val preparationTime: String?,
    val quantity: String?,
    val html: String?,
    val ingredientsList: String?,
    val preparationMode: String?,
) : ListItem, Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(id)
            writeString(name)
            writeString(linkText)
            writeString(brand)
            writeString(description)
            writeString(featuredImage)
            writeString(difficulty)
            writeString(preparationTime)
            writeString(quantity)
            writeString(html)
            writeString(ingredientsList)
            writeString(preparationMode)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DetailRecipeItem> {

        override fun createFromParcel(parcel: Parcel): DetailRecipeItem {
            // Only id and name are asserted non-null; the other ten reads may return null,
            // matching their nullable types. A null id or name in the parcel throws
            // NullPointerException here.
            return DetailRecipeItem(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<DetailRecipeItem?> {
            return arrayOfNulls(size)
        }
    }

}
