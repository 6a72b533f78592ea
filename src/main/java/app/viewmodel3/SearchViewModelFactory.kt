package app.viewmodel3

import app.search2.SearchViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * This is app.search2's SearchViewModel, distinct from the one in searchBarViewModelFactory.
 */
val searchViewModelFactory = { scope: Scope, _: ParametersHolder ->
    SearchViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
    )
}
