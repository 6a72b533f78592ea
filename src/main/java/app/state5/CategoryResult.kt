/*
 * A UiState case that carries a single CategoryItem to the observer.
 */
package app.state5

import com.ellaria.mercadocarne.client.features.categories.main.model.CategoryItem

data class CategoryResult(val category: CategoryItem) : UiState()
