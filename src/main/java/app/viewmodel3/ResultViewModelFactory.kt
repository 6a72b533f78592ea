/*
 * Creates a ResultViewModel from five dependencies resolved from the Koin scope in argument order,
 * and creation fails if any of those types has no definition.
 */
package app.viewmodel3

import app.product.results.ResultViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val resultViewModelFactory = { scope: Scope, _: ParametersHolder ->
    ResultViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
    )
}
