/*
 * Creates a CreditCardViewModel whose three constructor arguments are resolved by type, in
 * argument order, from the given Koin scope.
 */
package app.viewmodel3

import creditcard.viewmodel.CreditCardViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val creditCardViewModelFactory = { scope: Scope, _: ParametersHolder ->
    CreditCardViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
    )
}
