/*
 * Copies a Summary response's id and value into a SummaryItem.
 */
package app.cart.mapper

import com.ellaria.easypay.features.cart.model.SummaryItem
import com.ellaria.mercadocarne.core.models.responses.Summary

fun Summary.toSummaryItem(): SummaryItem =
    SummaryItem(
        id = this.id,
        value = this.value
    )
