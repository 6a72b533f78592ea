package pending

import com.ellaria.mercadocarne.client.features.history.model.OrderItem

/**
 * The order read back after the Pix payment was created.
 */
data class PurchaseLoaded(val order: OrderItem) : PixPendingState()
