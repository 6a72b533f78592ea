/*
 * Turns order-detail actions into UI states and builds the tracking timeline rows for an order.
 * handleAction routes each action to a suspend handler, which runs a fetch through then(action)
 * and posts a success or error state. The CancelOrder handler loads the purchase and appends its
 * products to the products list. mergeProducts later reads that list, so ShowProducts only picks
 * up variable-weight flags after a purchase has loaded. buildTimeline is public and does not post
 * state; it returns TrackingItem rows built from the status list passed in.
 */
package app.orderdetail

import app.ui.state.BaseViewModel
import app.fetch.OrderFetcher
import app.fetch.PurchaseFetcher
import app.mapper.toPaymentMethodModel
import app.mapper.toPurchaseOrder
import app.payment.type.PaymentTypeItem
import app.ui.state.then
import app.usecase.GetPaymentTypesUseCase
import orderdetail.OrderDetailAction
import orderdetail.OrderDetailState
import com.ellaria.mercadocarne.client.features.history.model.StatusItem
import com.ellaria.mercadocarne.client.features.history.ui.detail.FulfillmentType
import com.ellaria.mercadocarne.client.features.history.ui.detail.TrackingStep
import com.ellaria.mercadocarne.client.features.products.list.models.ProductItem
import com.ellaria.mercadocarne.core.models.responses.Product
import tracking.TrackingItem

class OrderDetailViewModel(
    private val getOrderById: PurchaseFetcher,
    private val getPaymentTypesUseCase: GetPaymentTypesUseCase,
    private val getOrderToRepeatUseCase: OrderFetcher
) : BaseViewModel<OrderDetailState, OrderDetailAction>() {

    /**
     * Holds products from every successful purchase load, appended in order and never cleared
     * here. mergeProducts reads it to look up flags by product id.
     */
    private var products: MutableList<Product> = mutableListOf()

    private suspend fun onLoadPaymentMethods(action: OrderDetailAction.LoadPaymentMethods) {
        // Each payment type is mapped with toPaymentMethodModel, keeping the same order, before a
        // single PaymentMethods state is posted.
        then(action) { getPaymentTypesUseCase() }
            .onSuccess {
                val paymentMethodItems: MutableList<PaymentTypeItem> = mutableListOf()
                it.forEach { paymentMethodItems.add(it.toPaymentMethodModel()) }
                postState { OrderDetailState.PaymentMethods(paymentMethods = paymentMethodItems) }
            }.onError { postState { OrderDetailState.ShowError(it.message ?: "") } }
    }

    private suspend fun repeatOrder(action: OrderDetailAction.RepeatOrder) {
        // Only success or failure matters here: the fetched value is ignored, and success simply
        // posts OpenCart.
        then(action) { getOrderToRepeatUseCase.fetchOrder(action.id) }
            .onSuccess { postState { OrderDetailState.OpenCart } }
            .onError { postState { OrderDetailState.ShowError(it.message ?: "") } }
    }

    /**
     * Always returns five steps: three shared ones, then two chosen by fulfillment. For example,
     * the pickup value gives ORDER_CREATED, PAYMENT_APPROVED, INVOICED, READY_FOR_PICKUP,
     * PICKED_UP. Any other value gets ON_ROUTE_TO_DELIVERY and DELIVERED as the last two steps.
     */
    private fun getTimelineStates(fulfillment: String?): MutableList<TrackingStep> {
        val states: MutableList<TrackingStep> = mutableListOf()
        states.addAll(listOf(
                TrackingStep.ORDER_CREATED,
                TrackingStep.PAYMENT_APPROVED,
                TrackingStep.INVOICED
            ))
        if (fulfillment == FulfillmentType.PICKUP_IN_POINT.apiValue) {
            states.addAll(listOf(
                    TrackingStep.READY_FOR_PICKUP,
                    TrackingStep.PICKED_UP
                ))
        } else {
            states.addAll(listOf(
                    TrackingStep.ON_ROUTE_TO_DELIVERY,
                    TrackingStep.DELIVERED
                ))
        }
        return states
    }

    // An item is variable weight if it or any loaded product with the same id is
    private fun mergeProducts(action: OrderDetailAction.ShowProducts) {
        val productItems: MutableList<ProductItem> = mutableListOf()
        // Rebuilds every incoming item with the same fields except isVariableWeight, keeping the
        // input order. If no purchase has loaded yet, each item keeps its own flag.
        action.items.forEach { product: ProductItem ->
            var isVariableWeight = product.isVariableWeight
            // When several loaded products share the id, any match that is variable weight sets the flag.
            this.products.forEach { productItem ->
                if (product.id == productItem.productId) {
                    isVariableWeight = isVariableWeight || productItem.isVariableWeight
                }
            }
            productItems.add(
                ProductItem(
                    id = product.id,
                    sku = product.sku,
                    name = product.name,
                    description = product.description,
                    isKit = product.isKit,
                    images = product.images,
                    price = product.price,
                    sellingPrice = product.sellingPrice,
                    quantity = product.quantity,
                    measureUnit = product.measureUnit,
                    isAvailable = product.isAvailable,
                    isVariableWeight = isVariableWeight,
                    policy = product.policy
                )
            )
        }
        postState { OrderDetailState.Products(products = productItems) }
    }

    /**
     * Scans the list in order and returns the position of the first status whose id equals
     * current, or -1 if no status matches.
     */
    private fun indexOfStatus(timeline: List<StatusItem>, current: String): Int {
        var index = 0
        for (timelineItem in timeline) {
            if (timelineItem.id == current) {
                return index
            }
            ++index
        }
        return -1
    }

    private suspend fun onLoad(action: OrderDetailAction.CancelOrder) {
        then(action) { getOrderById.fetchPurchase(action.id) }
            .onSuccess {
                // A null product list leaves the stored products unchanged, but the Loaded state
                // is still posted.
                it.products?.let { this.products.addAll(it) }
                postState { OrderDetailState.Loaded(item = it.toPurchaseOrder()) }
            }
            .onError { postState { OrderDetailState.ShowError(it.message ?: "") } }
    }

    override suspend fun handleAction(action: OrderDetailAction) {
        when (action) {
            is OrderDetailAction.CancelOrder -> onLoad(action)
            is OrderDetailAction.LoadPaymentMethods -> onLoadPaymentMethods(action)
            is OrderDetailAction.ShowProducts -> mergeProducts(action)
            is OrderDetailAction.RepeatOrder -> repeatOrder(action)
        }
    }

    /**
     * A canceled order shows the server's own status list. Any other order shows the fixed
     * five-step track for its fulfillment type.
     */
    fun buildTimeline(
        timeline: List<StatusItem>, current: String, fulfillment: String?
    ): MutableList<TrackingItem> {

        val timelineItems = mutableListOf<TrackingItem>()
        // This index is used only by the canceled branch.
        val currentIndex = indexOfStatus(timeline, current)
        if (current == TrackingStep.CANCELED.apiValue) {
            var idx = 0
            // Rows before the canceled status count as completed. For example, with [created,
            // paid, canceled] the index is 2, so created and paid are completed and canceled is
            // current. If no status has the canceled id, the index is -1 and no row is completed.
            timeline.forEach { item ->
                timelineItems.add(
                    element = TrackingItem(
                        info = item.name,
                        isFistItem = item.id == timeline.first().id,
                        isLastItem = item.id == timeline.last().id,
                        isCompleted = idx < currentIndex,
                        isCurrent = item.id == current,
                        isCanceled = true
                    )
                )
                idx++
            }
        } else {
            val steps = getTimelineStates(fulfillment)
            // Uses the position in the fixed steps, not in the server list. For delivery with
            // current INVOICED it is 2, so ORDER_CREATED and PAYMENT_APPROVED are completed,
            // INVOICED is current and the two delivery steps are pending. A status not among the
            // steps gives -1, so no row is completed or current.
            val currentStep = steps.indexOfFirst { step -> step.apiValue == current }
            steps.forEachIndexed { stepIdx, it ->
                val lastIds = listOf(
                    TrackingStep.PICKED_UP.apiValue, TrackingStep.DELIVERED.apiValue
                )
                // untracked marks a step whose id does not appear in the server timeline, so a
                // step can be completed and untracked at once.
                timelineItems.add(
                    element = TrackingItem(
                        info = it.label,
                        isFistItem = it.apiValue == TrackingStep.ORDER_CREATED.apiValue,
                        isLastItem = lastIds.contains(element = it.apiValue),
                        isCompleted = stepIdx < currentStep,
                        isCurrent = it.apiValue == current,
                        isCanceled = false,
                        untracked = !timeline.any { timeline -> timeline.id == it.apiValue }
                    )
                )
            }
        }
        return timelineItems
    }
}
