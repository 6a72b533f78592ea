/*
 * Creates a CounterViewModel with no arguments and uses neither the Koin scope nor the parameters.
 */
package app.viewmodel3

import counter.CounterViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val counterViewModelFactory = { _: Scope, _: ParametersHolder ->
    CounterViewModel(
    )
}
