/*
 * RecipeItem holds one recipe for list display and crosses Android component boundaries as a
 * Parcelable. writeToParcel and createFromParcel handle its ten fields in the same fixed order.
 */
package com.ellaria.mercadocarne.client.features.recipes.main.model

import android.os.Parcel
import android.os.Parcelable
import com.ellaria.mercadocarne.client.features.products.list.models.ListItem

data class RecipeItem(
    val id: String,
    val name: String,
    val linkText: String?,
    val brand: String?,
    val description: String?,
    val images: List<String>,
    val difficulty: String?,
    val preparationTime: String?,
    val quantity: String?,
    val html: String?
): ListItem, Parcelable {

    /**
     * Fields are written in declaration order. createFromParcel depends on this exact sequence, so
     * adding or reordering a field means changing both methods together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(linkText)
        parcel.writeString(brand)
        parcel.writeString(description)
        parcel.writeStringList(images)
        parcel.writeString(difficulty)
        parcel.writeString(preparationTime)
        parcel.writeString(quantity)
        parcel.writeString(html)
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RecipeItem> {
        /**
         * Reads fields back in the order writeToParcel wrote them, asserting id, name and images
         * non-null to match their non-nullable types.
         */
        override fun createFromParcel(parcel: Parcel): RecipeItem {
            return RecipeItem(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<RecipeItem?> {
            return arrayOfNulls(size)
        }
    }
}
