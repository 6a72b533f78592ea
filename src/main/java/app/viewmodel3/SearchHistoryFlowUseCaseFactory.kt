/*
 * Creates a SearchHistoryFlowUseCase with no arguments and uses neither the Koin scope nor the
 * parameters.
 */
package app.viewmodel3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import search.flow.SearchHistoryFlowUseCase

val searchHistoryFlowUseCaseFactory = { _: Scope, _: ParametersHolder ->
    SearchHistoryFlowUseCase(
    )
}
