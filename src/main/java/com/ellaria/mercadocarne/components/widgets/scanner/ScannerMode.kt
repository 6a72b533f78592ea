/*
 * Scanning modes a ScannerView can run in; BARCODE is the only one.
 */
package com.ellaria.mercadocarne.components.widgets.scanner

enum class ScannerMode {
    BARCODE
}
