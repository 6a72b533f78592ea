/*
 * Creates a DetailRecipeViewModel from one dependency pulled from the Koin scope, and leaves the
 * parameters holder unused.
 */
package app.viewmodel3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import recipedetail.DetailRecipeViewModel

val detailRecipeViewModelFactory = { scope: Scope, _: ParametersHolder ->
    DetailRecipeViewModel(
            scope.get(),
    )
}
