/*
 * Holds a preference repository and a cart service as private properties for
 * CartRepositoriesUseCase, declaring no members of its own.
 */
package cart.interactors

import app.domain.BaseDomain
import app.order.CartService
import app.order.api.CartRepositoriesUseCase
import app.preference.PreferenceRepository

class CartRepositories(
    private val preferenceLocalRepository: PreferenceRepository,
    private val orderRepository: CartService
) : BaseDomain(), CartRepositoriesUseCase
