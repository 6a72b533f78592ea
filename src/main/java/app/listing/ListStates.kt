package app.listing

import com.ellaria.mercadocarne.client.features.categories.main.model.SubCategoryItem
import com.ellaria.mercadocarne.client.features.products.list.models.ProductItem

/** The featured products of a category, shown above its list. */
data class HighlightsLoaded(val products: List<ProductItem>) : Result()

/** The sub-categories of the category listed. */
data class SubCategoriesLoaded(val subCategories: List<SubCategoryItem>) : Result()

/** The stored visualization says the preferences dialog needs no showing. */
object PreferenceDialogSuppressed : Result()

/** The preferences dialog is to be shown. */
object PreferenceDialogShown : Result()

/** A product taken off the list. */
data class ProductRemoved(val product: ProductItem) : Result()

/** A page of a product list, as the list's mappers name it. */
typealias ProductsState = ProductsSuccess
