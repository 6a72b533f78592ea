package app.recipes.state

import com.ellaria.mercadocarne.client.features.products.list.models.ProductItem
import com.ellaria.mercadocarne.core.models.responses.RemoteSettings

/**
 * The product detail's states: the product fetched, the buyer's zip code and the cashback rules.
 */
data class ProductLoaded(val product: ProductItem) : RecipeState()

data class ZipCodeLoaded(val value: String) : RecipeState()

data class CashbacksLoaded(val cashbacks: List<RemoteSettings.Cashback>) : RecipeState()
