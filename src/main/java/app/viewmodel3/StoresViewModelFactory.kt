/*
 * Creates the StoresViewModel from stores.viewmodel using one dependency resolved by type from the
 * Koin scope.
 */
package app.viewmodel3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import stores.viewmodel.StoresViewModel

val storesViewModelFactory = { scope: Scope, _: ParametersHolder ->
    StoresViewModel(
            scope.get(),
    )
}
