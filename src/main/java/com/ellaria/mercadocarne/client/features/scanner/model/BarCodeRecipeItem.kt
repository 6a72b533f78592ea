/*
 * Carries a scanned recipe result, a product and its recipes, across Android parcels by hand.
 * createFromParcel reads the type, the product, the count and then each recipe, in the order
 * writeToParcel wrote them.
 */
package com.ellaria.mercadocarne.client.features.scanner.model

import android.os.Parcel
import android.os.Parcelable
import com.ellaria.mercadocarne.client.features.recipes.main.model.DetailRecipeItem
import com.ellaria.mercadocarne.client.features.recipes.main.model.ProductBarCodeRecipe

data class BarCodeRecipeItem(
    val type: BarCodeInfoType,
    val product: ProductBarCodeRecipe,
    val recipes: List<DetailRecipeItem>
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(type.name)
        product.writeToParcel(out, flags)
        // The count goes first so the reader knows how many recipe records follow; an empty list
        // writes only 0.
        out.writeInt(recipes.size)
        recipes.forEach { recipe ->
            recipe.writeToParcel(out, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<BarCodeRecipeItem> {
        override fun createFromParcel(parcel: Parcel): BarCodeRecipeItem {
            // A null type name fails at the !!, and a name that matches no enum constant makes
            // valueOf throw.
            val type = BarCodeInfoType.valueOf(parcel.readString()!!)
            val product = ProductBarCodeRecipe.CREATOR.createFromParcel(parcel)
            val recipeSize = parcel.readInt()
            val recipes = ArrayList<DetailRecipeItem>(recipeSize)
            repeat(recipeSize) {
                recipes.add(DetailRecipeItem.CREATOR.createFromParcel(parcel))
            }
            return BarCodeRecipeItem(
                type,
                product,
                recipes,
            )
        }

        override fun newArray(size: Int): Array<BarCodeRecipeItem?> {
            return arrayOfNulls(size)
        }
    }
}
