/*
 * Creates a GalbeRelMainViewModel from eight dependencies resolved by type from the Koin scope.
 * Each get call names no type, so the inferred type of the constructor parameter decides which
 * definition Koin returns.
 */
package app.viewmodel3

import app.products.action.GalbeRelMainViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val galbeRelMainViewModelFactory = { scope: Scope, _: ParametersHolder ->
    GalbeRelMainViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
    )
}
