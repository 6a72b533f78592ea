/*
 * Holds a top-level category for list display and lets it travel in a Parcel. The companion's from
 * builds one from a Category response. CREATOR rebuilds one by reading the fields in the exact
 * order writeToParcel writes them, and each sub-category is nested through SubCategoryItem's own
 * parcel code.
 */
package com.ellaria.mercadocarne.client.features.categories.main.model

import android.os.Parcel
import android.os.Parcelable
import com.ellaria.mercadocarne.client.features.products.list.models.ListItem
import com.ellaria.mercadocarne.core.models.responses.Category
import app.mapper.toCategoryItem

/**
 * Domain representation of a top-level product category.
 */
data class CategoryItem(
    val id: String,
    val linkId: String,
    val name: String,
    val description: String,
    /** Cover / thumbnail URL – empty string when not provided. */
    val coverUrl: String,
    val imageUrl: String,
    val type: String,
    val subCategories: List<SubCategoryItem>,
) : ListItem, Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CategoryItem> {
            // Each !! throws if a string was written as null, which writeToParcel never does
            // because every field is a non-null String.
            override fun createFromParcel(parcel: Parcel): CategoryItem = CategoryItem(
                id = parcel.readString()!!,
                linkId = parcel.readString()!!,
                name = parcel.readString()!!,
                description = parcel.readString()!!,
                coverUrl = parcel.readString()!!,
                imageUrl = parcel.readString()!!,
                type = parcel.readString()!!,
                subCategories = mutableListOf<SubCategoryItem>().also { list ->
                    val size = parcel.readInt()
                    // The count is the int written just before the sub-categories, so a category
                    // with two sub-categories reads 2 and then two SubCategoryItem records.
                    repeat(size) {
                        list += SubCategoryItem.CREATOR.createFromParcel(parcel)
                    }
                },
            )

            override fun newArray(size: Int): Array<CategoryItem?> = arrayOfNulls(size)
        }

        /**
         * Missing linkId, description and coverUrl become empty strings; the other fields are
         * copied as they stand.
         */
        fun from(category: Category): CategoryItem = CategoryItem(
            id = category.id,
            linkId = category.linkId ?: "",
            name = category.name,
            description = category.description ?: "",
            coverUrl = category.coverUrl ?: "",
            imageUrl = category.image,
            type = category.type,
            subCategories = category.subCategories
                .map { it.toCategoryItem() },
        )
    }

    override fun describeContents(): Int = 0

    /**
     * Write order must match createFromParcel, since swapping two writes would fill the wrong
     * properties when the data is read back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(linkId)
        writeString(name)
        writeString(description)
        writeString(coverUrl)
        writeString(imageUrl)
        writeString(type)
        writeInt(subCategories.size)
        subCategories.forEach { it.writeToParcel(dest, flags) }
    }
}
