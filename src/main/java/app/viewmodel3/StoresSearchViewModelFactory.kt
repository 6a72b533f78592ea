/*
 * Creates a StoresSearchViewModel whose only argument, the recipe repository, is taken from
 * ServiceLocator.self rather than from the Koin scope.
 */
package app.viewmodel3

import app.stores.StoresSearchViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import service.ServiceLocator

val storesSearchViewModelFactory = { scope: Scope, _: ParametersHolder ->
    StoresSearchViewModel(
            ServiceLocator.self.recipeRepository(),
    )
}
