package app.mapper

import com.ellaria.easypay.features.search.model.Products
import com.ellaria.mercadocarne.core.models.responses.Product

/**
 * A purchased product as the home's last-order card shows it.
 */
fun Product.toLastOrderProduct() = Products(
    productId = productId,
    productName = productName,
    description = description.orEmpty(),
    itemId = itemId,
    name = name,
    isKit = isKit,
    sellerId = sellerId,
    sellerName = sellerName,
    price = price,
    sellingPrice = sellingPrice ?: price,
    images = images ?: listOfNotNull(imageUrl),
    measureUnit = measureUnit,
    isAvailable = isAvailable,
    sc = sc,
    quantity = quantity,
    isVariableWeight = isVariableWeight,
    stamp = stamp,
    brand = brand,
    category = category,
    listId = listId,
    listName = listName,
)
