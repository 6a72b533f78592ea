package app.state4

import app.base2.UiError
import com.ellaria.mercadocarne.client.features.history.model.OrderItem
import com.ellaria.mercadocarne.client.features.products.list.models.ProductItem
import com.ellaria.mercadocarne.core.models.responses.Profile

/**
 * Extends UiError, so every view state, even Loading and Idle, is accepted wherever a UiError is
 * expected.
 */
sealed class ViewState : UiError() {
    object Loading : ViewState()
    object Idle : ViewState()
    object Dismissed : ViewState()
    data class User(val data: Profile) : ViewState()
    data class Orders(val data: List<OrderItem>) : ViewState()
    data class Product(val data: ProductItem) : ViewState()
    data class Products(val data: List<ProductItem>) : ViewState()
    object Empty : ViewState()
    data class Failure(val message: String) : ViewState()
}
