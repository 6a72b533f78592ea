package ecommerce

/**
 * @param transactionId - The ID of the transaction.
 * @param affiliation - The affiliation of the transaction (for example, which website or brick-and-mortar store the transaction occurred at, or physical store location).
 * @param currency - Currency of the purchase or items associated with the event, in 3-letter ISO 4217 format. Example: USD.
 * @param value - The monetary value of the event.
 * @param tax - The tax amount of the transaction.
 * @param shipping - The shipping amount of the transaction.
 * @param coupon - Coupon name/code associated with the event.
 * @param discount - Discount amount for the product.
 * @param items -the list of items
 */
data class EventPurchaseView(
    val transactionId: String,
    val affiliation: String,
    val currency: String,
    val value: Double,
    val tax: Int,
    val shipping: Double,
    val coupon: String,
    val discount: Double,
    val items: List<EventProductItem>
)
