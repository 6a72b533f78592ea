/*
 * Creates the SearchViewModel from search.viewmodel using two dependencies that the Koin scope
 * resolves, and ignores the parameters.
 */
package app.viewmodel3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import search.viewmodel.SearchViewModel

val searchBarViewModelFactory = { scope: Scope, _: ParametersHolder ->
    SearchViewModel(
            scope.get(),
            scope.get(),
    )
}
