/*
 * Pairs a product id and meta-tag description with a list of Items, parcelled as an item count,
 * each item's data, then the two strings. Items are written by their own writeToParcel and read
 * back through the creator that parcelableCreator obtains for Items.
 */
package com.ellaria.easypay.features.search.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class ProductsHighlight(

	val items: List<Items>,

	val metaTagDescription: String,

	val productId: String
): Parcelable {
	companion object CREATOR : Parcelable.Creator<ProductsHighlight> {
		override fun createFromParcel(parcel: Parcel): ProductsHighlight {
			val itemSize = parcel.readInt()
			// Presizes the list to the count read. The two strings are read only after all items
			// because writeToParcel writes them last.
			val mutableList = ArrayList<Items>(itemSize)
			repeat(itemSize) {
				mutableList.add(parcelableCreator<Items>().createFromParcel(parcel))
			}
			return ProductsHighlight(
				mutableList, parcel.readString()!!, parcel.readString()!!
			)
		}

		override fun newArray(size: Int): Array<ProductsHighlight?> {
			return arrayOfNulls(size)
		}
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeInt(items.size)
		items.forEach {
			it.writeToParcel(parcel, flags)
		}
		parcel.writeString(metaTagDescription)
		parcel.writeString(productId)
	}

	override fun describeContents(): Int {
		return 0
	}

}
