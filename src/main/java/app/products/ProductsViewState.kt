/*
 * Sets out the category page's states as one sealed hierarchy extending UiError. Three fixed cases
 * are nested inside it, and the rest are top-level subclasses in the same file. Each of those
 * carries its loaded result or a nullable failure message, so a when over the states can check
 * every case.
 */
package app.products

import app.ui.state.UiError
import cart.CartProductItem
import com.ellaria.mercadocarne.client.features.categories.main.model.CategoryItem
import com.ellaria.mercadocarne.client.features.categories.main.model.SpecificationItem
import com.ellaria.mercadocarne.client.features.products.list.models.ProductItem
import com.ellaria.mercadocarne.components.buttons.action.ActionButton

/** The category page's states: its category, the zip code its lists are priced for, filters, products and a buy's result. */
sealed class ProductsViewState : UiError() {
    /**
     * Initial and Loading carry no data, so each one is a single object.
     */
    object Initial : ProductsViewState()
    object Loading : ProductsViewState()
    /**
     * Carries the zip code that the lists are priced for, under the name query.
     */
    data class ZipCode(val query: String) : ProductsViewState()
}

class CategoryLoaded(val category: CategoryItem) : ProductsViewState()
class CategoryFailed(val message: String?) : ProductsViewState()
class FiltersLoaded(val filters: List<SpecificationItem>) : ProductsViewState()
class FiltersFailed(val message: String?) : ProductsViewState()
class ProductsLoaded(val products: List<ProductItem>) : ProductsViewState()
class ProductsFailed(val message: String?) : ProductsViewState()
/**
 * Carries the pressed ActionButton and the row's position along with the cart product, which may
 * be null.
 */
class BuyProductState(val button: ActionButton, val cartProduct: CartProductItem?, val position: Int) : ProductsViewState()
class BuyProductFailed(val button: ActionButton, val message: String?) : ProductsViewState()
