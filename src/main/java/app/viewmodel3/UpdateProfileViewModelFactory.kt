/*
 * Creates an UpdateProfileViewModel and looks up both of its constructor arguments by type in the
 * Koin scope.
 */
package app.viewmodel3

import accountupdate.UpdateProfileViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val updateProfileViewModelFactory = { scope: Scope, _: ParametersHolder ->
    UpdateProfileViewModel(
            scope.get(),
            scope.get(),
    )
}
