package app.preference.interactors

import app.domain.BaseDomain
import app.preference.repositories.PreferenceRepository
import app.preference.usecases.EnvironmentProvider

/**
 * Interactor for retrieving the preference flag.
 * This class implements the [EnvironmentProvider] interface and provides
 * the functionality to get the preference flag from the repository.
 * It extends the [BaseDomain] class for common domain logic.
 */
class GetPreferenceFlagInteractor(
    private val preferencesRepository: PreferenceRepository,
) : BaseDomain(), EnvironmentProvider {

    /**
     * Unlike the other interactors, this call is not suspending and returns the flag directly
     * instead of through a DataSource.
     */
    override fun execute(): Boolean {
        return preferencesRepository.getPreferenceFlag()
    }
}
