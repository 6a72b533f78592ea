/*
 * Converts an order response item into a cart product. A null price or policy becomes 0, null
 * flags become false, and null text becomes empty.
 */
package app.mapper

import cart.CartProductItem
import com.ellaria.mercadocarne.core.models.responses.OrderItem

fun OrderItem.toCartItem() = CartProductItem(
    productId = id,
    productName = name.orEmpty(),
    quantity = quantity,
    price = price ?: 0,
    isAvailable = isAvailable ?: false,
    isVariableWeight = isVariableWeight ?: false,
    imageUrl = imageUrl.orEmpty(),
    policy = sc ?: 0,
    brandName = brandName,
    category = category
)
