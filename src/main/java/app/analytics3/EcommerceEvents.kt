/*
 * Declares the e-commerce events the app can report, one method per event. Product views share
 * EventProductView, while purchases and item lists have their own types, and
 * EcommerceAnalyticsTracker implements the interface.
 */
package app.analytics3

import ecommerce.EventProductList
import ecommerce.EventProductView
import ecommerce.EventPurchaseView

interface EcommerceEvents {
    fun viewItem(eventProductView: EventProductView)
    fun purchase(eventPurchaseView: EventPurchaseView)
    fun addShippingInfo(eventProductView: EventProductView)
    fun addPaymentInfo(eventProductView: EventProductView)
    fun removeFromCart(eventProductView: EventProductView)
    fun viewItemList(eventProductList: EventProductList)
    fun beginCheckout(eventProductView: EventProductView)
    fun addToCart(eventProductView: EventProductView)
}
