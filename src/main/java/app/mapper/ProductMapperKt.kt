/*
 * Converts products between the search, catalogue, cart and analytics models. Numeric prices are
 * formatted into currency strings for product items, and analytics events parse that string back
 * into a number. Cart prices are divided by 100 before formatting, so 1250 becomes 12.5. The cart
 * item's product id fills both id and sku, and its policy is set to 0.
 */
package app.mapper

import app.core.ext.formatCurrency
import app.core.ext.parseCurrency
import cart.CartProductItem
import com.ellaria.easypay.features.search.model.Products
import com.ellaria.mercadocarne.client.features.products.list.models.ProductItem
import com.ellaria.mercadocarne.client.features.recipes.main.model.ProductBarCodeRecipe
import com.ellaria.mercadocarne.core.models.responses.Product
import ecommerce.EventProductItem
import ecommerce.EventProductView

/**
 * The variant is always sent empty, and a null category, brand or list field becomes an empty
 * string.
 */
fun ProductItem.toCartProduct() = EventProductItem(
    itemId = sku,
    itemName = name,
    itemCategory = category.orEmpty(),
    itemVariant = "",
    itemBrand = brand.orEmpty(),
    itemPrice = price.parseCurrency(),
    itemQuantity = quantity,
    itemListId = listId.orEmpty(),
    itemListName = listName.orEmpty()
)

/**
 * The event value is the unit price parsed back from the display string and is not multiplied by
 * quantity.
 */
fun ProductItem.toCartRequest() = EventProductView(
    currency = "BRL",
    value = price.parseCurrency(),
    items = listOf(toCartProduct())
)

/**
 * The product name is used when present, and the plain name otherwise.
 */
fun Product.toProductBarCodeRecipe() = ProductBarCodeRecipe(
    productName ?: name,
    description.orEmpty()
)


/**
 * The quantity always starts at 0, and both numeric prices are formatted for display.
 */
fun Products.toProductItem(): ProductItem {
    return ProductItem(
        id = productId,
        sku = itemId,
        name = name,
        description = description,
        images = images,
        price = price.formatCurrency(),
        sellingPrice = sellingPrice.formatCurrency(),
        quantity = 0,
        measureUnit = measureUnit.orEmpty(),
        isAvailable = isAvailable,
        policy = sc,
        isVariableWeight = isVariableWeight,
        stamp = stamp
    )
}

/**
 * The product name falls back to name, missing text and images become empty, a missing selling
 * price becomes an empty string rather than a formatted zero, and a missing quantity becomes 0.
 */
fun Product.toProductItem() = ProductItem(
    id = productId,
    sku = itemId,
    name = productName ?: name,
    description = description.orEmpty(),
    images = images.orEmpty(),
    price = price.formatCurrency(),
    sellingPrice = sellingPrice?.formatCurrency().orEmpty(),
    quantity = quantity ?: 0,
    measureUnit = measureUnit.orEmpty(),
    isAvailable = isAvailable,
    isKit = isKit,
    policy = sc,
    isVariableWeight = isVariableWeight,
    pricePerDay = pricePerDay,
    durationInDays = durationInDays,
    stamp = stamp,
    brand = brand,
    category = category
)


// The name the product lists map under.
fun Product.toProductListItem() = toProductItem()

// The cart price is kept in cents.
fun CartProductItem.toProductItemFromOrder(): ProductItem = ProductItem(
    id = productId,
    sku = productId,
    name = productName,
    description = "",
    images = listOf(),
    price = (price / 100.0).formatCurrency(),
    sellingPrice = (price / 100.0).formatCurrency(),
    quantity = quantity,
    measureUnit = "",
    isAvailable = isAvailable,
    policy = 0,
    isVariableWeight = isVariableWeight,
    brand = brandName,
    category = category
)
