/*
 * Creates a CheckoutViewModel whose four constructor arguments all come from the Koin scope, so
 * creation fails if any of those types is unregistered.
 */
package app.viewmodel3

import app.checkout4.CheckoutViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val checkoutViewModelFactory = { scope: Scope, _: ParametersHolder ->
    CheckoutViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
    )
}
