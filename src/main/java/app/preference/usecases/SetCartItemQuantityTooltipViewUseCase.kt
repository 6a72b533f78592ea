package app.preference.usecases

import app.data2.DataSource

/**
 * Records that the cart item quantity tooltip was shown.
 */
interface SetCartItemQuantityTooltipViewUseCase {
    suspend fun execute(viewed: Boolean): DataSource<Unit>
}
