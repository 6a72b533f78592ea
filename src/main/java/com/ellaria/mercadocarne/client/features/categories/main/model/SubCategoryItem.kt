/*
 * Holds one sub-category and lets it travel in a Parcel, either on its own or nested inside
 * CategoryItem's parcel data. The companion's from turns a SubCategory response into one, and
 * CREATOR reads the seven fields back in the order writeToParcel writes them.
 */
package com.ellaria.mercadocarne.client.features.categories.main.model

import android.os.Parcel
import android.os.Parcelable
import com.ellaria.mercadocarne.core.models.responses.SubCategory

/**
 * Domain representation of a sub-category.
 */
data class SubCategoryItem(
    val id: String,
    val linkId: String,
    val categoryImage: String,
    val name: String,
    val hasChildren: Boolean,
    val url: String,
    val type: String,
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SubCategoryItem> {
            override fun createFromParcel(parcel: Parcel): SubCategoryItem = SubCategoryItem(
                id = parcel.readString()!!,
                linkId = parcel.readString()!!,
                categoryImage = parcel.readString()!!,
                name = parcel.readString()!!,
                hasChildren = parcel.readInt() != 0,
                url = parcel.readString()!!,
                type = parcel.readString()!!,
            )

            override fun newArray(size: Int): Array<SubCategoryItem?> = arrayOfNulls(size)
        }

        /**
         * Missing linkId, categoryImage and type become empty strings, so every field is non-null
         * after conversion.
         */
        fun from(subCategory: SubCategory): SubCategoryItem = SubCategoryItem(
            id = subCategory.id,
            linkId = subCategory.linkId ?: "",
            categoryImage = subCategory.categoryImage ?: "",
            name = subCategory.name,
            hasChildren = subCategory.hasChildren,
            url = subCategory.url,
            type = subCategory.type ?: "",
        )
    }

    override fun describeContents(): Int = 0

    /**
     * Order must stay in step with createFromParcel, because CategoryItem calls this for each
     * nested sub-category and reads them back the same way.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(linkId)
        writeString(categoryImage)
        writeString(name)
        // The flag is stored as an int: true writes 1 and false writes 0, and reading treats any
        // nonzero value as true.
        writeInt(if (hasChildren) 1 else 0)
        writeString(url)
        writeString(type)
    }
}
