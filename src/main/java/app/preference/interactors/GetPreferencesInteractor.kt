package app.preference.interactors

import app.data2.DataBox
import app.data2.DataSource
import app.domain.BaseDomain
import app.ext2.response
import app.preference.repositories.CatalogRegisterRepository
import app.preference.repositories.PreferenceRepository
import app.preference.usecases.GetPreferencesUseCase
import com.ellaria.mercadocarne.core.models.responses.Preference

/**
 * Interactor for retrieving user preferences.
 * This class implements the [GetPreferencesUseCase] interface and handles the logic for fetching and updating preferences.
 *
 * @property localRepository The repository for local preferences.
 * @property remoteRepository The repository for remote preferences.
 */
class GetPreferencesInteractor(
    private val localRepository: PreferenceRepository,
    private val remoteRepository: CatalogRegisterRepository,
) : BaseDomain(), GetPreferencesUseCase {

    /**
     * Updates local preferences based on the provided selected IDs.
     *
     * @param key The key for identifying the preference.
     * @param selectedIds List of selected preference IDs.
     * @return A [DataBox] containing the updated list of preferences.
     */
    private suspend fun updateLocalPreferences(
        key: String,
        selectedIds: List<String>,
    ): DataBox<List<Preference>> {

        // The full list comes from the remote catalog. selectedIds only decides which entries get
        // marked.
        val result = remoteRepository.getPreferences()

        return result.response { preferences ->
            localRepository.getAllPreferences()

            // Every catalog entry is stored under key with isSelected taken from selectedIds. For
            // example, ids a, b and c with selectedIds [b] store b as selected and a and c as not.
            preferences.map {
                it.copy(
                    value = selectedIds.contains(it.id)
                )
            }.also { mappedPreferences ->
                mappedPreferences.forEach { preference ->
                    localRepository.updatePreference(
                        preference = preference,
                        key = key
                    )
                }
            }
        }
    }

    /**
     * Emits the list of preferences for the given key.
     * It first fetches local data, then fetches remote data and updates local data accordingly.
     *
     * @param key The key for identifying the preference.
     * @return A [DataSource] containing the list of preferences.
     */
    override suspend fun execute(key: String): DataSource<List<Preference>> = createFlow {
        val localDataResponse = localRepository.getPreferences(key)

        // A null or empty cached list is skipped, so collectors see local data only when some
        // exists.
        if(!localDataResponse.value.isNullOrEmpty()) {
            emitResponse(localDataResponse)
        }

        // Fetch remote data
        val remoteData = remoteRepository.getUserPreferences()
        // If the user's selections cannot be fetched, the flow ends here. With no cached data,
        // the failure is emitted instead.
        if (!remoteData.isSuccess) {
            if (localDataResponse.value.isNullOrEmpty()) emitResponse(DataBox.error(remoteData.error!!))
            return@createFlow
        }

        val selectedIds = remoteData.data()
        val data = updateLocalPreferences(key = key, selectedIds = selectedIds)
        emitResponse(data)
    }
}
