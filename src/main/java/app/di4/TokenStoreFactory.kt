/*
 * Provides SaveUserUseCase to Koin as a SaveUserInteractor built around one dependency, which the
 * scope resolves by the constructor's parameter type.
 */
package app.di4

import domain.account.SaveUserInteractor
import app.domain.usecase.SaveUserUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Represents a one specific SaveUserUseCase singleton backed by a [SaveUserInteractor].
 */
internal object TokenStoreFactory : Function2<Scope, ParametersHolder, SaveUserUseCase> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): SaveUserUseCase {
        // Koin throws here if the scope holds no definition for that type.
        return SaveUserInteractor(
            scope.get(
                qualifier = null,
                parameters = null,
            )
        )
    }
}
