/*
 * Turns a specification filter or a subcategory into a selectable filter item, and the caller
 * supplies the selected state.
 */
package app.mapper

import com.ellaria.mercadocarne.client.features.categories.main.model.SpecificationFilterItem
import com.ellaria.mercadocarne.client.features.categories.main.model.SubCategoryItem
import filter.FilterItem

/**
 * The specification's link becomes the filter id.
 */
fun SpecificationFilterItem.toSpecificationFilter(selected: Boolean) = FilterItem(
    id = link,
    name = name,
    isSelected = selected
)

fun SubCategoryItem.toSubCategoryFilter(selected: Boolean) = FilterItem(
    id = linkId,
    name = name,
    isSelected = selected
)
