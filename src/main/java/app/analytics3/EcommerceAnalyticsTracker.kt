/*
 * Turns e-commerce domain objects into named analytics events and passes each one to the injected
 * AnalyticsTracker through dispatchEvent. Each override of EcommerceEvents builds one
 * AnalyticsEvent. That event has a fixed snake_case name, an EventAction and a property map copied
 * field by field from the argument. Product lines become Bundles through the shared toBundle
 * extension, except in viewItemList, which builds its own indexed Bundles. The class keeps no
 * state of its own, so the methods may be called in any order.
 */
package app.analytics3

import android.os.Bundle
import analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import analytics.EventAction
import ecommerce.EventProductItem
import ecommerce.EventProductList
import ecommerce.EventProductView
import ecommerce.EventPurchaseView

class EcommerceAnalyticsTracker(
    private val analytics: AnalyticsTracker
) : EcommerceEvents {

    /**
     * Packs one product line into a Bundle under seven fixed keys: five strings, price as a Double
     * and quantity as an Int. Every event here uses it except viewItemList.
     */
    private fun EventProductItem.toBundle() = Bundle().apply {
        putString("item_id", this@toBundle.itemId)
        putString("item_name", this@toBundle.itemName)
        putString("item_category", this@toBundle.itemCategory)
        putString("item_variant", this@toBundle.itemVariant)
        putString("item_brand", this@toBundle.itemBrand)
        putDouble("price", this@toBundle.itemPrice)
        putInt("quantity", this@toBundle.itemQuantity)
    }

    /**
     * Sends view_item with currency, value and the converted items. Most events here are tagged
     * EventAction.VIEW, and this one is too.
     */
    override fun viewItem(eventProductView: EventProductView) {
        analytics.dispatchEvent(
            AnalyticsEvent(
                name = "view_item",
                action = EventAction.VIEW,
                properties = mapOf(
                    "currency" to eventProductView.currency,
                    "value" to eventProductView.value,
                    "items" to eventProductView.items.map { it.toBundle() }
                )
            )
        )
    }

    /**
     * Carries the widest property set in the class: transaction id, affiliation, the money fields,
     * coupon and discount, plus the items. Values go into the map as they come, with no checks or
     * conversions, so a null field stays null in the map.
     */
    override fun purchase(eventPurchaseView: EventPurchaseView) {
        analytics.dispatchEvent(
            AnalyticsEvent(
                name = "purchase",
                action = EventAction.VIEW,
                properties = mapOf(
                    "transaction_id" to eventPurchaseView.transactionId,
                    "affiliation" to eventPurchaseView.affiliation,
                    "currency" to eventPurchaseView.currency,
                    "value" to eventPurchaseView.value,
                    "tax" to eventPurchaseView.tax,
                    "shipping" to eventPurchaseView.shipping,
                    "coupon" to eventPurchaseView.coupon,
                    "discount" to eventPurchaseView.discount,
                    "items" to eventPurchaseView.items.map { it.toBundle() }
                )
            )
        )
    }

    /**
     * Sends the same keys as beginCheckout plus shipping_tier. It reads them from the
     * EventProductView type that item views also use.
     */
    override fun addShippingInfo(eventProductView: EventProductView) {
        analytics.dispatchEvent(
            AnalyticsEvent(
                name = "add_shipping_info",
                action = EventAction.VIEW,
                properties = mapOf(
                    "currency" to eventProductView.currency,
                    "value" to eventProductView.value,
                    "coupon" to eventProductView.coupon,
                    "shipping_tier" to eventProductView.shippingTier,
                    "items" to eventProductView.items.map { it.toBundle() }
                )
            )
        )
    }

    /**
     * Mirrors addShippingInfo but sends payment_type in place of shipping_tier.
     */
    override fun addPaymentInfo(eventProductView: EventProductView) {
        analytics.dispatchEvent(
            AnalyticsEvent(
                name = "add_payment_info",
                action = EventAction.VIEW,
                properties = mapOf(
                    "currency" to eventProductView.currency,
                    "value" to eventProductView.value,
                    "coupon" to eventProductView.coupon,
                    "payment_type" to eventProductView.paymentType,
                    "items" to eventProductView.items.map { it.toBundle() }
                )
            )
        )
    }

    /**
     * This is one of the two cart events tagged EventAction.TAP instead of VIEW, and it carries no
     * coupon.
     */
    override fun removeFromCart(eventProductView: EventProductView) {
        analytics.dispatchEvent(
            AnalyticsEvent(
                name = "remove_from_cart",
                action = EventAction.TAP,
                properties = mapOf(
                    "currency" to eventProductView.currency,
                    "value" to eventProductView.value,
                    "items" to eventProductView.items.map { it.toBundle() }
                )
            )
        )
    }

    /**
     * Builds its item Bundles inline instead of with toBundle, so each entry gains a zero-based
     * position and has no quantity. The items are sent as an Array, while the other events send a
     * List.
     */
    override fun viewItemList(eventProductList: EventProductList) {
        analytics.dispatchEvent(
            AnalyticsEvent(
                name = "view_item_list",
                action = EventAction.VIEW,
                properties = mapOf(
                    "item_list_id" to eventProductList.listId,
                    "item_list_name" to eventProductList.listName,
                    "items" to eventProductList.listItems.mapIndexed { index, it ->
                        Bundle().apply {
                            // The position comes from mapIndexed and is stored as a Long. For
                            // example, a list of three products yields indexes 0, 1 and 2.
                            putLong("index", index.toLong())
                            putString("item_id", it.itemId)
                            putString("item_name", it.itemName)
                            putString("item_category", it.itemCategory)
                            putString("item_variant", it.itemVariant)
                            putString("item_brand", it.itemBrand)
                            putDouble("price", it.itemPrice)
                        }
                    }.toTypedArray()
                )
            )
        )
    }

    /**
     * Adds coupon to the view_item properties. addShippingInfo and addPaymentInfo each extend this
     * same set with one more key.
     */
    override fun beginCheckout(eventProductView: EventProductView) {
        analytics.dispatchEvent(
            AnalyticsEvent(
                name = "begin_checkout",
                action = EventAction.VIEW,
                properties = mapOf(
                    "currency" to eventProductView.currency,
                    "value" to eventProductView.value,
                    "coupon" to eventProductView.coupon,
                    "items" to eventProductView.items.map { it.toBundle() }
                )
            )
        )
    }

    /**
     * This is the counterpart of removeFromCart: it has the same three properties and the TAP
     * action and differs only in the event name.
     */
    override fun addToCart(eventProductView: EventProductView) {
        analytics.dispatchEvent(
            AnalyticsEvent(
                name = "add_to_cart",
                action = EventAction.TAP,
                properties = mapOf(
                    "currency" to eventProductView.currency,
                    "value" to eventProductView.value,
                    "items" to eventProductView.items.map { it.toBundle() }
                )
            )
        )
    }

}
