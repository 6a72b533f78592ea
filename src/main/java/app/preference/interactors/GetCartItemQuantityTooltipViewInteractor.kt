package app.preference.interactors

import app.data2.DataSource
import app.domain.BaseDomain
import app.preference.repositories.PreferenceRepository
import app.preference.usecases.GetCartItemQuantityTooltipViewUseCase

/**
 * Interactor for retrieving the cart item quantity tooltip view.
 *
 * This use case fetches the cart item quantity tooltip view
 * from the local repository and emits the result as a [DataSource].
 */
class GetCartItemQuantityTooltipViewInteractor(
    private val preferencesLocalRepository: PreferenceRepository,
) : BaseDomain(), GetCartItemQuantityTooltipViewUseCase {

    /**
     * Emits the cart item quantity tooltip view as a [DataSource].
     *
     * @return A [DataSource] containing the cart item quantity tooltip view.
     */
    override suspend fun execute(): DataSource<Boolean> = createFlow {
        // Only the local repository is read here; nothing is fetched remotely, so the flow emits
        // whatever local response exists when execute runs.
        val response = preferencesLocalRepository.fetchCartItemQuantityTooltip()
        emitResponse(response)
    }
}
