/*
 * Creates an EnvironmentViewModel with two dependencies, each resolved from the Koin scope by its
 * constructor parameter's type.
 */
package app.viewmodel3

import app.developer.environment.EnvironmentViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val environmentViewModelFactory = { scope: Scope, _: ParametersHolder ->
    EnvironmentViewModel(
            scope.get(),
            scope.get(),
    )
}
