/*
 * Success result carrying a product list and a Double total; toString labels the list as data.
 */
package app.listing

import com.ellaria.mercadocarne.client.features.products.list.models.ProductItem

data class ProductsSuccess(
    val products: List<ProductItem>,
    val total: Double
) : Result() {
    override fun toString() = "Success(data=$products, total=$total)"
}
