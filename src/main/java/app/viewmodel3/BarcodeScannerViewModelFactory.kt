/*
 * Builds a ScannerTypeBarcodeViewModel, imported here under an alias, from one dependency that the
 * Koin scope resolves by type.
 */
package app.viewmodel3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import scanner.ScannerTypeBarcodeViewModel as BarcodeScannerViewModel

val barcodeScannerViewModelFactory = { scope: Scope, _: ParametersHolder ->
    BarcodeScannerViewModel(
            scope.get(),
    )
}
