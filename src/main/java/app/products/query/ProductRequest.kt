/*
 * Defines the product screen actions as UiAction values: Init, Reset and Refresh are data-free
 * singletons, and the data classes carry ids, paging or purchase details.
 */
package app.products.query

import app.base2.UiAction
import com.ellaria.mercadocarne.client.features.products.list.models.ProductItem

sealed class ProductRequest : UiAction {
    object Init: ProductRequest()
    object Reset: ProductRequest()
    object Refresh: ProductRequest()
    data class Highlights(val id: String): ProductRequest()
    data class SubCategories(val id: String): ProductRequest()
    /**
     * Paging comes from page and limit, and nothing here checks their ranges or signs.
     */
    data class Products(
        val type: ProductListType,
        val id: String,
        val page: Int,
        val limit: Int
    ): ProductRequest()
    data class Buy(val id: String, val policy: Int, val quantity: Int): ProductRequest()
    data class BuyAll(val items: List<ProductItem>): ProductRequest()
}
