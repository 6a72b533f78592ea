package app.preference.interactors

import app.data2.DataSource
import app.domain.BaseDomain
import app.preference.repositories.PreferenceRepository
import app.preference.usecases.GetOrderFormUseCase

/**
 * Interactor for retrieving the order form.
 *
 * @property preferencesLocalRepository The repository for accessing preference-related data.
 */
class GetOrderFormInteractor(
    private val preferencesLocalRepository: PreferenceRepository,
) : BaseDomain(), GetOrderFormUseCase {

    /**
     * Emits the order form as a [DataSource].
     *
     * @return Data source with the order form.
     */
    override suspend fun execute(): DataSource<String> = createFlow {
        // Only local storage is consulted. If no order form is stored, this interactor does not
        // fetch one from a remote source.
        val localData = preferencesLocalRepository.fetchOrderForm()
        emitResponse(localData)
    }
}
