/*
 * Sends the chosen preference ids to the remote repository, refetches all preferences, and marks
 * each one by whether its id was chosen. It then replaces the local copies for the destination
 * with that list, running on the dispatcher that dispatcher() returns.
 */
package app.preference.interactors

import app.data2.DataBox
import app.preference.usecases.UpdatePreferencesUseCase
import app.ext2.response
import app.domain.BaseDomain
import app.preference.repositories.CatalogRegisterRepository
import app.preference.repositories.PreferenceRepository
import com.ellaria.mercadocarne.core.models.responses.Preference
import kotlinx.coroutines.withContext

internal class UpdatePreferencesInteractor(
    private val localRepository: PreferenceRepository,
    private val remoteRepository: CatalogRegisterRepository,
) : BaseDomain(), UpdatePreferencesUseCase {

    override suspend fun execute(
        destinationId: String,
        preferences: List<String>,
    ): DataBox<List<Preference>> = withContext(dispatcher()) {
        // destinationId is used only for the local saves and is never sent to the remote
        // repository.
        remoteRepository.updateUserPreferences(preferences).response({
            val fetched = remoteRepository
                .getPreferences()
                .getOrThrow()
                .map { preference ->
                    preference.copy(value = preferences.contains(preference.id))
                }

            // Cleared after fetching, so if the fetch throws, local preferences stay intact.
            localRepository.clearPreferences()

            // onEach returns the same list, so the marked preferences become the result once each
            // one is saved.
            fetched
                .onEach { preference ->
                    localRepository.savePreference(preference, destinationId)
                }
        })
    }
}
