/*
 * Maps a specification response to its item, converting each filter in order through
 * toSpecificationFilterItem.
 */
package app.mapper

import com.ellaria.mercadocarne.client.features.categories.main.model.SpecificationItem
import com.ellaria.mercadocarne.core.models.responses.Specification

fun Specification.toSpecificationItem(): SpecificationItem =
    SpecificationItem(
        display = display,
        filters = filters.map { it.toSpecificationFilterItem() }
    )
