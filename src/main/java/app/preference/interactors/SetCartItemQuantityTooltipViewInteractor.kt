/*
 * Stores the cart item quantity tooltip viewed flag through the preference repository, wrapped in
 * the DataSource flow that createFlow builds.
 */
package app.preference.interactors

import app.data2.DataSource
import app.preference.usecases.SetCartItemQuantityTooltipViewUseCase
import app.domain.BaseDomain
import app.preference.repositories.PreferenceRepository

internal class SetCartItemQuantityTooltipViewInteractor(
    private val preferencesLocalRepository: PreferenceRepository,

) : BaseDomain(), SetCartItemQuantityTooltipViewUseCase {

    override suspend fun execute(viewed: Boolean): DataSource<Unit> = createFlow {
        emit {
            // Both true and false are passed straight through, so this call can also reset the
            // flag.
            preferencesLocalRepository.setCartItemQuantityTooltipViewed(viewed)
        }
    }
}
