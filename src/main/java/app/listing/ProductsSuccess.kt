package app.listing

import com.ellaria.mercadocarne.client.features.products.list.models.ProductItem

/**
 * Total is a Double, unlike the integer item counts elsewhere.
 */
data class ProductsSuccess(
    val data: List<ProductItem>,
    val total: Double
) : Result() {
    override fun toString() = "Success(data=$data, total=$total)"
}
