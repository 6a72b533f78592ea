/*
 * Turns environment screen actions into state flows for BaseViewModel. Load reads a boolean from
 * the provider and maps it to PRODUCTION or QA. Save turns the chosen type back into a boolean for
 * the update use case and maps its result through the emit helper. Each call builds a new flow.
 */
package app.developer.environment

import app.base2.BaseViewModel
import app.core.ext.emit
import app.preference.usecases.EnvironmentProvider
import app.preference.usecases.UpdateEnvironmentUseCase
import com.ellaria.mercadocarne.client.features.developer.environment.EnvironmentType2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class EnvironmentViewModel(
    private val getEnvironment: EnvironmentProvider,
    private val updateEnvironment: UpdateEnvironmentUseCase,
) : BaseViewModel<EnvironmentState, EnvironmentAction>() {

    private suspend fun loadCurrentEnvironment(): Flow<EnvironmentState> {
        return flow {
            // The provider reports true when the production environment is active.
            val environment = if (getEnvironment.execute()) {

                EnvironmentType2.PRODUCTION
            } else {
                EnvironmentType2.QA
            }

            // Load emits exactly one Success and no Loading beforehand.
            emit(EnvironmentState.Success(environment))
        }
    }

    /**
     * Any type other than PRODUCTION, such as QA, is passed to the use case as false.
     */
    private suspend fun saveCurrentEnvironment(action: EnvironmentAction.Save): Flow<EnvironmentState> {
        // Emits Loading before the update result and turns failures into their stack trace text.
        return updateEnvironment(action.environment == EnvironmentType2.PRODUCTION).emit(
            action = action,
            success = { emitter, _ -> emitter.emit(EnvironmentState.Loading) },
            failed = { emitter, exception -> emitter.emit(EnvironmentState.Failure(exception.stackTraceToString())) }
        )
    }

    /**
     * The when is the return value and covers every subtype of the sealed action, so a new action
     * subtype won't compile until it gets a branch here.
     */
    override suspend fun loadState(action: EnvironmentAction): Flow<EnvironmentState> {
        return when (action) {
            is EnvironmentAction.Load -> loadCurrentEnvironment()
            is EnvironmentAction.Save -> saveCurrentEnvironment(action)
        }
    }
}
