/*
 * Converts an Order into a CartItem, and a CartItem and its products into the EventProductView and
 * EventProductItem values, where every price is divided by 100.0.
 */
package app.mapper

import cart.CartItem
import cart.CartProductItem
import com.ellaria.mercadocarne.core.models.responses.Order
import com.ellaria.mercadocarne.core.models.responses.OrderItem
import com.ellaria.mercadocarne.core.models.responses.Summary
import ecommerce.EventProductItem
import ecommerce.EventProductView

fun Order.toOrderModel(): CartItem {
    return CartItem(
        id = id,
        voucher = this.coupon,
        items = items.map(OrderItem::toCartItem),
        summary = summaries.map(Summary::toSummaryItem)
    )
}

fun CartProductItem.toCartItem(): EventProductItem = EventProductItem(
    itemId = this.productId,
    itemName = this.productName,
    itemCategory = category.orEmpty(),
    itemVariant = "",
    itemBrand = this.brandName.orEmpty(),
    itemPrice = price / 100.0,
    itemQuantity = quantity,
    itemListId = listId.orEmpty(),
    itemListName = listName.orEmpty()
)

/**
 * value totals price times quantity before dividing, so items of 1000 x 2 and 550 x 1 give 2550 /
 * 100.0 = 25.5; currency is fixed to BRL.
 */
fun CartItem.toCartSummary() = EventProductView(
    currency = "BRL",
    value = items.sumOf { it.price * it.quantity } / 100.0,
    coupon = voucher.orEmpty(),
    items = items.map(CartProductItem::toCartItem)
)
