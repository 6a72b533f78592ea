/*
 * Defines the two requests the environment screen sends: reload the current setting, or save a
 * chosen one.
 */
package app.developer.environment

import app.base2.UiAction
import com.ellaria.mercadocarne.client.features.developer.environment.EnvironmentType2

sealed class EnvironmentAction : UiAction {
    object Load : EnvironmentAction()
    data class Save(
        val environment: EnvironmentType2
    ) : EnvironmentAction()
}
