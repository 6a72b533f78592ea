/*
 * Creates a SalesViewModel from a single dependency resolved by type from the Koin scope.
 */
package app.viewmodel3

import app.sales3.SalesViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val salesViewModelFactory = { scope: Scope, _: ParametersHolder ->
    SalesViewModel(
            scope.get(),
    )
}
