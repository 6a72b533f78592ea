/*
 * Suspending lookup of a category by an optional key, wrapped in DataSource.
 */
package api.category

import app.data2.DataSource
import com.ellaria.mercadocarne.core.models.responses.Category

interface CategoryService {
    suspend fun fetchCategory(
        category: String?
    ): DataSource<Category>
}
