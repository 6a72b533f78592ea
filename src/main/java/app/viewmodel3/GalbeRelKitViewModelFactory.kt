/*
 * Creates a GalbeRelKitViewModel whose six constructor arguments all come from the Koin scope, so
 * every one of those types must be registered there.
 */
package app.viewmodel3

import app.action.GalbeRelKitViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val galbeRelKitViewModelFactory = { scope: Scope, _: ParametersHolder ->
    GalbeRelKitViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
    )
}
