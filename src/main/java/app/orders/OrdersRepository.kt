/*
 * Keeps an order service and declares no members of its own.
 */
package app.orders

import app.domain.BaseDomain

class OrdersRepository(
    private val ordersRemoteRepository: app.order.OrderService
) : BaseDomain(), app.fetch.OrdersRepositoryInterface {
}
