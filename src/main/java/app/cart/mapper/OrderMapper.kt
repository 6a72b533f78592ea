/*
 * Turns an Order response into the cart OrderItem, delegating items, summaries, shipping and
 * profile to the other mappers. Items and summaries become mutable lists, and shippingData stays
 * null when absent.
 */
package app.cart.mapper

import com.ellaria.easypay.features.cart.model.OrderItem
import com.ellaria.mercadocarne.core.models.responses.Order

fun Order.toOrderItem(): OrderItem =
    OrderItem(
        id = this.id,
        isNewCustomer = this.isNewCustomer,
        coupon = this.coupon,
        items = items.map { it.toProductItem() }.toMutableList(),
        totalProducts = this.totalProducts,
        summaries = this.summaries.map { it.toSummaryItem() }.toMutableList(),
        shippingData = this.shippingData?.toShippingItem(),
        clientProfileData = this.clientProfileData.toProfileItem()
    )
