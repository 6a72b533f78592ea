/*
 * Creates a CartViewModel from two dependencies that the Koin scope looks up by type.
 */
package app.viewmodel3

import cart2.CartViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val cartViewModelFactory = { scope: Scope, _: ParametersHolder ->
    CartViewModel(
            scope.get(),
            scope.get(),
    )
}
