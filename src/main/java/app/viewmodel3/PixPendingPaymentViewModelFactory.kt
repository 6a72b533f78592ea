/*
 * Creates a PixPendingPaymentViewModel from one dependency resolved from the Koin scope, and
 * ignores the parameters holder.
 */
package app.viewmodel3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pending.PixPendingPaymentViewModel

val pixPendingPaymentViewModelFactory = { scope: Scope, _: ParametersHolder ->
    PixPendingPaymentViewModel(
            scope.get(),
    )
}
