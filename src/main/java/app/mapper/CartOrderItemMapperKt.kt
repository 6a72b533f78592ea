/*
 * Builds an order item from a last-order product: sku becomes id, and policy becomes sc.
 */
package app.mapper

import com.ellaria.mercadocarne.core.models.responses.OrderItem
import order.LastOrderCardProductItem

fun LastOrderCardProductItem.toOrderItem() = OrderItem(
    id = sku,
    quantity = quantity,
    sc = policy
)
