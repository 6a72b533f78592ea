/*
 * Turns the environment setting on or off in the preference repository, then reports the value
 * read back from it as a success.
 */
package app.preference.interactors

import app.data2.DataBox
import app.data2.DataSource
import app.preference.usecases.UpdateEnvironmentUseCase
import app.domain.BaseDomain
import app.preference.repositories.PreferenceRepository

internal class UpdateEnvironmentInteractor(
    private val preferencesRepository: PreferenceRepository,
) : BaseDomain(), UpdateEnvironmentUseCase {

    override fun execute(enable: Boolean): DataSource<Boolean> = createFlow {
        preferencesRepository.setEnvironmentEnabled(enable)
        // The value is read back after the write rather than echoing enable, so it reflects what
        // the repository holds.
        emitResponse(DataBox.success(preferencesRepository.isEnvironmentEnabled()))
    }
}
