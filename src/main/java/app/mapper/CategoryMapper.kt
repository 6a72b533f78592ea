/*
 * Maps a SubCategory to a SubCategoryItem, replacing null linkId, categoryImage and type with
 * empty strings and copying the rest.
 */
package app.mapper

import com.ellaria.mercadocarne.client.features.categories.main.model.SubCategoryItem
import com.ellaria.mercadocarne.core.models.responses.SubCategory

fun SubCategory.toCategoryItem() = SubCategoryItem(
    id = id,
    linkId = linkId ?: "",
    categoryImage = categoryImage ?: "",
    name = name,
    hasChildren = hasChildren,
    url = url,
    type = type ?: ""
)
