package orderdetail

import app.ui.state.UiEvent
import com.ellaria.mercadocarne.client.features.products.list.models.ProductItem

/**
 * What the order detail screen asks of OrderDetailViewModel. CancelOrder loads the order by id
 * again (there is no cancel call).
 */
sealed class OrderDetailAction : UiEvent {
    object LoadPaymentMethods : OrderDetailAction()
    data class ShowProducts(val items: List<ProductItem>) : OrderDetailAction()
    data class RepeatOrder(val id: String) : OrderDetailAction()
    data class CancelOrder(val id: String) : OrderDetailAction()
}
