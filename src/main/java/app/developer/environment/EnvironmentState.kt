/*
 * Lists what the environment screen can show: loading, the active environment, or a failure text,
 * all as UiError subtypes.
 */
package app.developer.environment

import app.base2.UiError
import com.ellaria.mercadocarne.client.features.developer.environment.EnvironmentType2

sealed class EnvironmentState : UiError() {
    object Loading : EnvironmentState()

    data class Success(
        val environment: EnvironmentType2
    ) : EnvironmentState()

    data class Failure(
        val message: String
    ) : EnvironmentState()
}
