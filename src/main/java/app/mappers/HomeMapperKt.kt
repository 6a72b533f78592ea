package app.mappers

import app.extensions.PriceFormatter
import com.ellaria.easypay.features.search.model.OccasionAction
import com.ellaria.easypay.features.search.model.Occasions
import com.ellaria.easypay.features.search.model.Products
import com.ellaria.mercadocarne.core.models.responses.BannerAction
import com.ellaria.mercadocarne.core.models.responses.TopBanner
import product.ProductCardItem

/**
 * A top banner's action in the form the home's occasion actions take.
 */
fun BannerAction.toAction() = OccasionAction(type, value)

/**
 * A top banner as an occasion, so banner taps are logged like the occasions carousel's.
 */
fun TopBanner.toOccasions() = Occasions(
    id = null,
    name = name,
    backgroundColor = null,
    image = image,
    action = action.toAction(),
)

/**
 * A home product as the product card shows it; the price reads "R$ 12,34 | kg".
 */
fun Products.toCardItem() = ProductCardItem(
    id = itemId,
    name = name,
    image = images.firstOrNull().orEmpty(),
    price = PriceFormatter.format(sellingPrice) + " | " + measureUnit.orEmpty(),
    policy = sc,
    measureUnit = measureUnit.orEmpty(),
    isAvailable = isAvailable,
    stamp = stamp,
    brand = brand,
    category = category,
    listId = listId,
    listName = listName,
)
