package cart.interactors

import app.data2.DataSource
import app.domain.BaseDomain
import app.order.CartService
import app.order.api.CurrentOrderService
import com.ellaria.mercadocarne.core.models.responses.Order

class CreateCartInteractor(
    private val orderRepository: CartService
) : BaseDomain(), CurrentOrderService {

    override suspend fun execute(): DataSource<Order> = createFlow {
        // The emitted Order is whatever createCart returns: a new, empty cart.
        emitResponse(orderRepository.createCart())
    }
}
