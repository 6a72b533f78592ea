/*
 * Lists the actions SalesViewModel accepts. Empty is the only one, and it requests the sales data.
 */
package app.sales3

import app.base2.UiAction

sealed class SalesState : UiAction {
    object Empty : SalesState()
}
