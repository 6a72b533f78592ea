/*
 * Copies a response OrderItem into a cart ProductItem, keeping id, quantity, name, price,
 * isAvailable and sc as they are.
 */
package app.cart.mapper

import com.ellaria.easypay.features.cart.model.ProductItem
import com.ellaria.mercadocarne.core.models.responses.OrderItem

fun OrderItem.toProductItem(): ProductItem =
    ProductItem(
        id = this.id,
        quantity = this.quantity,
        name = this.name,
        price = this.price,
        isAvailable = this.isAvailable,
        sc = this.sc
    )
