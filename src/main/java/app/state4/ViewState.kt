/*
 * Closed set of screen states, each extending UiError. Loading, Idle, Dismissed and Empty carry no
 * data. The data classes hold a profile, orders, one product, a product list or a failure message.
 * More subclasses, such as ZipSkuSuccess, are declared elsewhere in this package.
 */
package app.state4

import app.base2.UiError
import com.ellaria.mercadocarne.client.features.history.model.OrderItem
import com.ellaria.mercadocarne.client.features.products.list.models.ProductItem
import com.ellaria.mercadocarne.core.models.responses.Profile

sealed class ViewState : UiError() {
    object Loading : ViewState()
    object Idle : ViewState()
    object Dismissed : ViewState()
    data class UserLoaded(val profile: Profile) : ViewState()
    data class OrdersLoaded(val orders: List<OrderItem>) : ViewState()
    data class ProductLoaded(val product: ProductItem) : ViewState()
    data class ProductsLoaded(val products: List<ProductItem>) : ViewState()
    object Empty : ViewState()
    data class Failure(val message: String) : ViewState()
}
