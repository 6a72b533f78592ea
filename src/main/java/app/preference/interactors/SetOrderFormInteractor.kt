/*
 * Stores the order form name in the preference repository, then emits true inside a createFlow
 * flow.
 */
package app.preference.interactors

import app.data2.DataSource
import app.preference.usecases.SetOrderFormUseCase
import app.domain.BaseDomain
import app.preference.repositories.PreferenceRepository

internal class SetOrderFormInteractor(
    private val preferencesLocalRepository: PreferenceRepository,
) : BaseDomain(), SetOrderFormUseCase {

    override suspend fun execute(name: String): DataSource<Boolean> = createFlow {
        // This write runs before and outside emit, so an exception here ends the block before true
        // is emitted.
        preferencesLocalRepository.setOrderForm(name)
        emit { true }
    }
}
