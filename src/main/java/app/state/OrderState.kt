/*
 * Order states as a sealed UiAction hierarchy: six payload-free singletons and one Loaded case
 * whose toString prints its product list as Order(items=...).
 */
package app.state

import app.base2.UiAction
import order.LastOrderCardProductItem

sealed class OrderState : UiAction {
    object Empty  : OrderState()
    object Submitting   : OrderState()
    data   class  Loaded(val items: List<LastOrderCardProductItem>) : OrderState() {
        override fun toString() = "Order(items=$items)"
    }
    object Cancelled : OrderState()
    object Delivered  : OrderState()
    object Draft    : OrderState()
    object      Shipped : OrderState()
}
