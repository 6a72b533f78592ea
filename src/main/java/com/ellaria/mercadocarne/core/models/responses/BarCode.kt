/*
 * Pairs a Product with the BarCodeInformation read from the same response.
 */
package com.ellaria.mercadocarne.core.models.responses

data class BarCode(
    val product: Product,
    val barcodeInformations: BarCodeInformation
)
