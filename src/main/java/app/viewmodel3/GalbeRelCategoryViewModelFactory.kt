/*
 * Creates a GalbeRelCategoryViewModel from six dependencies, each looked up in the Koin scope by
 * the type its constructor parameter declares, and ignores the parameters holder.
 */
package app.viewmodel3

import app.product.GalbeRelCategoryViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val galbeRelCategoryViewModelFactory = { scope: Scope, _: ParametersHolder ->
    GalbeRelCategoryViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
    )
}
