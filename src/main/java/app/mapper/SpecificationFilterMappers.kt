/*
 * Copies a specification filter response field for field into the category screen's filter item.
 */
package app.mapper

import com.ellaria.mercadocarne.client.features.categories.main.model.SpecificationFilterItem
import com.ellaria.mercadocarne.core.models.responses.SpecificationFilter

fun SpecificationFilter.toSpecificationFilterItem(): SpecificationFilterItem =
    SpecificationFilterItem(name = name, link = link, imageUrl = imageUrl)
