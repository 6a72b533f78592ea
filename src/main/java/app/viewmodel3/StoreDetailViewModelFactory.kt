/*
 * Creates a StoreDetailViewModel from one dependency resolved by type from the Koin scope.
 */
package app.viewmodel3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import store.detail.StoreDetailViewModel

val storeDetailViewModelFactory = { scope: Scope, _: ParametersHolder ->
    StoreDetailViewModel(
            scope.get(),
    )
}
