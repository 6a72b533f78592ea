/*
 * Reads the zip code from preferences and emits it as a success through the flow that BaseDomain's
 * createFlow builds.
 */
package zipcode

import app.data2.DataBox
import app.data2.DataSource
import app.domain.BaseDomain
import app.prefs.AppPreferences

class GetZipCodeInteractor(private val preferences: AppPreferences) : BaseDomain(), GetZipCodeUseCase {
    override suspend fun execute(): DataSource<String> = createFlow {
        emitResponse(it, DataBox.success(preferences.getZipCode()))
    }
}
