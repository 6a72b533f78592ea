/*
 * Defines the product screen's UI actions as a sealed hierarchy: a stateless Idle, plus data
 * classes carrying inputs for product or SKU search, paged product and order fetches, buying an
 * item, and repeating an order.
 */
package app.products.action2

import app.base2.UiAction
import com.ellaria.mercadocarne.client.features.products.list.models.ProductItem

sealed class ProductIntent : UiAction {
    object Idle : ProductIntent()
    data class ProductSearch(val zipCode: String, val sku: String) : ProductIntent()
    data class SkuSearch(val sku: String) : ProductIntent()
    data class FetchProducts(val email: String, val page: Int) : ProductIntent()
    data class FetchOrders(val email: String, val page: Int) : ProductIntent()
    data class BuyProduct(val item: ProductItem) : ProductIntent()
    data class RepeatOrder(val orderId: String) : ProductIntent(








    )
}
