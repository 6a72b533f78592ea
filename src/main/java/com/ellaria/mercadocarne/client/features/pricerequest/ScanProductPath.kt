/*
 * Gives the product scanner's deep-link route as a callable object.
 */
package com.ellaria.mercadocarne.client.features.pricerequest

object ScanProductPath : () -> String {
    override fun invoke(): String = "scan/product"
}
