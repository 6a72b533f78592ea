/*
 * Creates a RemovePaymentMethodViewModel from one dependency resolved from the scope. The factory
 * is internal, so only this module can reference it.
 */
package app.viewmodel3

import app.payments.remove.RemovePaymentMethodViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val removePaymentMethodViewModelFactory = { scope: Scope, _: ParametersHolder ->
    RemovePaymentMethodViewModel(
            scope.get(),
    )
}
