/*
 * Creates a StoresLandingViewModel whose first argument is resolved from the Koin scope. The cart
 * and user repositories, the settings and the analytics come from ServiceLocator.self instead, so
 * that locator must be ready before this runs.
 */
package app.viewmodel3

import app.stores.action.StoresLandingViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import service.ServiceLocator

val storesLandingViewModelFactory = { scope: Scope, _: ParametersHolder ->
    StoresLandingViewModel(
            scope.get(),
            ServiceLocator.self.cartRepository(),
            ServiceLocator.self.userRepository(),
            ServiceLocator.self.settings(),
            ServiceLocator.self.analytics(),
    )
}
