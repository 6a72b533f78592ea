/*
 * Creates a CartUpdateItemViewModel whose two constructor arguments are each resolved by type from
 * the Koin scope, and ignores the parameters.
 */
package app.viewmodel3

import cart2.CartUpdateItemViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val cartUpdateItemViewModelFactory = { scope: Scope, _: ParametersHolder ->
    CartUpdateItemViewModel(
            scope.get(),
            scope.get(),
    )
}
