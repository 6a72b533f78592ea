/*
 * Turns a Purchase response into a LastOrderItem with its products and a timeline of TrackingItem
 * steps. toOrderStatusSteps flags each timeline entry relative to the purchase's current status,
 * which indexOfStatus locates.
 */
package app.cart.mapper

import com.ellaria.easypay.features.search.model.LastOrderItem
import com.ellaria.easypay.features.search.model.Products
import com.ellaria.mercadocarne.core.models.responses.Product
import com.ellaria.mercadocarne.core.models.responses.Purchase
import com.ellaria.mercadocarne.core.models.responses.Status
import tracking.TrackingItem

/**
 * A null description becomes empty, a null sellingPrice falls back to price, and null images
 * become an empty list.
 */
fun toProductModel(product: Product): Products =
    Products(
        productId = product.productId,
        productName = product.productName,
        description = product.description.orEmpty(),
        itemId = product.itemId,
        name = product.name,
        isKit = product.isKit,
        sellerId = product.sellerId,
        sellerName = product.sellerName,
        price = product.price,
        sellingPrice = product.sellingPrice ?: product.price,
        images = product.images ?: emptyList(),
        measureUnit = product.measureUnit,
        isAvailable = product.isAvailable,
        sc = product.sc,
        quantity = product.quantity,
        isVariableWeight = product.isVariableWeight
    )

/**
 * total is totalValue divided by 100, so 12345 gives 123.45, or 123 for an integer type. isOnline
 * is always true, statuses holds only the current status, and null products or tracking yield
 * empty lists.
 */
fun Purchase.toLastOrderItem(): LastOrderItem =
    LastOrderItem(
        id = this.orderId,
        date = this.creationDate,
        total = this.totalValue / 100,
        isOnline = true,
        statuses = listOf(this.status),
        statusDescription = this.statusDescription,
        products = this.products?.map(::toProductModel) ?: emptyList(),
        timeline = toOrderStatusSteps(
            this.tracking?.timeline ?: mutableListOf(),
            this.status
        )
    )

// One step per timeline entry; entries before the current status count as completed.
fun toOrderStatusSteps(
    timeline: List<Status>,
    current: String
): List<TrackingItem> {

    val steps = mutableListOf<TrackingItem>()
    // With the timeline [placed, paid, shipped] and current "paid", this is 1: placed is
    // completed, paid is current and shipped is neither. If current is not found the result is -1,
    // so no step is completed.
    val currentIndex = timeline.indexOfStatus(current)

    // An empty timeline makes no steps, so first() and last() are never called on it.
    timeline.forEachIndexed { index, status ->

        steps += TrackingItem(
            info = status.description,
            isLastItem = status.status == timeline.last().status,
            isFistItem = status.status == timeline.first().status,
            isCompleted = index < currentIndex,
            isCurrent = status.status == current,
            isCanceled = current == "canceled"
        )
    }

    return steps
}

/**
 * A linear scan returning the first index whose status equals current.
 */
private fun List<Status>.indexOfStatus(current: String): Int {
    forEachIndexed { index, status ->

        if (status.status == current) return index
    }
    return -1
}
