/*
 * Each case of the sealed state is a UiError subclass, so the screen's observer can switch over
 * all five cases exhaustively.
 */
package orderdetail

import app.payment.type.PaymentTypeItem
import app.ui.state.UiError
import com.ellaria.mercadocarne.client.features.history.model.OrderItem
import com.ellaria.mercadocarne.client.features.products.list.models.ProductItem

/**
 * What OrderDetailViewModel posts to the order detail screen; OpenCart follows a repeated order.
 */
sealed class OrderDetailState : UiError() {
    data class Loaded(val item: OrderItem) : OrderDetailState()
    data class PaymentMethods(val paymentMethods: List<PaymentTypeItem>) : OrderDetailState()
    data class Products(val products: List<ProductItem>) : OrderDetailState()
    /**
     * Carries no data, so one shared object serves every post.
     */
    object OpenCart : OrderDetailState()
    data class ShowError(val message: String) : OrderDetailState()
}
