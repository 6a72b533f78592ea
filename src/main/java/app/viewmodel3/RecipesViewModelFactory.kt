/*
 * Creates a RecipesViewModel and supplies both constructor arguments by type lookup in the Koin
 * scope passed to the lambda.
 */
package app.viewmodel3

import app.recipes.viewmodel.RecipesViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val recipesViewModelFactory = { scope: Scope, _: ParametersHolder ->
    RecipesViewModel(
            scope.get(),
            scope.get(),
    )
}
