/*
 * Creates a ZipCodeViewModel from six dependencies, each obtained from the Koin scope by the type
 * of its matching constructor parameter, and ignores the parameters.
 */
package app.viewmodel3

import app.address4.ZipCodeViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val zipCodeViewModelFactory = { scope: Scope, _: ParametersHolder ->
    ZipCodeViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
    )
}
