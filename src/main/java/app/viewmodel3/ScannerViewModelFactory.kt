/*
 * Creates a ScannerViewModel and resolves its two constructor arguments by type from the given
 * Koin scope.
 */
package app.viewmodel3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import scanner.ScannerViewModel

val scannerViewModelFactory = { scope: Scope, _: ParametersHolder ->
    ScannerViewModel(
            scope.get(),
            scope.get(),
    )
}
