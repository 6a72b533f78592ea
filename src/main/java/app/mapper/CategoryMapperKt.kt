/*
 * Converts a category response into a category item and recurses into each subcategory so the
 * whole tree is mapped. A null link id, description or cover url becomes an empty string.
 */
package app.mapper

import com.ellaria.mercadocarne.client.features.categories.main.model.CategoryItem
import com.ellaria.mercadocarne.core.models.responses.Category

fun Category.toCategoryItem() = CategoryItem(
    id = id,
    linkId = linkId.orEmpty(),
    name = name,
    imageUrl = image,
    subCategories = subCategories.map { it.toCategoryItem() },
    description = description.orEmpty(),
    coverUrl = coverUrl.orEmpty(),
    type = type
)
