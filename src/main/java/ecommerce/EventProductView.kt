package ecommerce

/**
 * @param currency - Currency of the purchase or items associated with the event, in 3-letter ISO 4217 format. Example: USD.
 * @param value - The monetary value of the event.
 * @param coupon - Coupon name/code associated with the event.
 * @param shippingTier - Shipping tier selected for delivery of the purchased item. Example: Ground.
 * @param paymentType - The chosen method of payment. Example: Visa.
 * @param items - The list of items.
 */
data class EventProductView(
    val currency: String,
    val value: Double,
    val coupon: String? = "",
    val shippingTier: String? = "",
    val paymentType: String? = "",
    val items: List<EventProductItem>
)
