/*
 * Creates a CreditCardValidationViewModel from a single dependency resolved by type from the Koin
 * scope, and ignores any passed parameters.
 */
package app.viewmodel3

import app.payment.validation.CreditCardValidationViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val creditCardValidationViewModelFactory = { scope: Scope, _: ParametersHolder ->
    CreditCardValidationViewModel(
            scope.get(),
    )
}
