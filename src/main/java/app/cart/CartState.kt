package app.cart

import app.base2.UiError
import cart.CartItem
import cart.CartProductItem
import com.ellaria.mercadocarne.core.models.responses.RemoteSettings

/**
 * Sealed class representing the different states of the cart.
 */
sealed class CartState : UiError() {
    /**
     * Represents the idle state of the cart.
     */
    object Idle : CartState()

    /**
     * Represents the loading state of the cart.
     */
    object Loading : CartState()

    /**
     * Represents the state when a product has been updated.
     *
     * @property position The index of the updated product
     * @property message Status message for the update operation
     */
    data class ProductUpdated(
        val position: Int,
        val message: String
    ) : CartState()

    /**
     * Represents the state when a product has been removed.
     *
     * @property productItem The removed product
     * @property position The index of the removed product
     * @property message Removal operation status message
     */
    data class ProductRemoved(
        val productItem: CartProductItem,
        val position: Int,
        val message: String
    ) : CartState()

    /**
     * Represents the empty state of the cart.
     *
     * @property data The empty cart data
     */
    data class Empty(
        val data: CartItem
    ) : CartState()

    /**
     * Represents the dismissed state.
     */
    object Dismissed : CartState()

    /**
     * The cart as loaded or changed.
     */
    data class Loaded(val data: CartItem) : CartState()

    data class CartError(val message: String) : CartState()

    /**
     * The cashback rules that the cart earns.
     */
    data class CashbackLoaded(val data: List<RemoteSettings.Cashback>) : CartState()
}
