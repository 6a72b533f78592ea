package app.products.action2

import app.base2.UiAction
import com.ellaria.mercadocarne.client.features.products.list.models.ProductItem

/**
 * Sealed, so a when over these intents can be exhaustive without an else branch.
 */
sealed class ProductIntent : UiAction {
    object Idle : ProductIntent()
    data class Product(val zipCode: String, val sku: String) : ProductIntent()
    data class ZipCode(val sku: String) : ProductIntent()
    data class Products(val email: String, val page: Int) : ProductIntent()
    data class Orders(val email: String, val page: Int) : ProductIntent()
    data class BuyProduct(val item: ProductItem) : ProductIntent()
    data class RepeatOrder(val orderId: String) : ProductIntent(








    )
}
