/*
 * Holds a whole list of subcategory entries as one ListItem entry.
 */
package com.ellaria.mercadocarne.client.features.products.list.models

import com.ellaria.mercadocarne.client.features.categories.main.model.SubCategoryItem

data class ProductSubCategoryItem(
    val items: List<SubCategoryItem>
) : ListItem
