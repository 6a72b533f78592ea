/*
 * Turns a Summary into a SummaryItem, resolving its id into a CartSection through fromKey.
 */
package app.mapper

import app.cart.section.CartSection
import cart.SummaryItem
import com.ellaria.mercadocarne.core.models.responses.Summary

fun Summary.toSummaryItem() = SummaryItem(
    type = CartSection.fromKey(id),
    value = value
)
