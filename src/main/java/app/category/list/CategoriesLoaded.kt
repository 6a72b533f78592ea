/*
 * A UiState carrying the loaded category items for display.
 */
package app.category.list

import com.ellaria.mercadocarne.client.features.categories.main.model.CategoryItem

data class CategoriesLoaded(val categories: List<CategoryItem>) : UiState()
