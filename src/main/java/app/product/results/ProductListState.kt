package app.product.results

import com.ellaria.mercadocarne.client.features.products.list.models.ProductItem

/**
 * A page of search results.
 */
data class ProductListState(val products: List<ProductItem>) : Outcome()
