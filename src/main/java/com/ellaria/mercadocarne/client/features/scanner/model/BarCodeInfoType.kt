/*
 * Two kinds of scanned barcode result: a product or a recipe.
 */
package com.ellaria.mercadocarne.client.features.scanner.model

enum class BarCodeInfoType{
    PRODUCT,
    RECIPE
}
