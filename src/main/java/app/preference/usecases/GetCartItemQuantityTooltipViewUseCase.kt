package app.preference.usecases

import app.data2.DataSource

/**
 * Whether the cart item quantity tooltip was already shown.
 */
interface GetCartItemQuantityTooltipViewUseCase {
    suspend fun execute(): DataSource<Boolean>
}
