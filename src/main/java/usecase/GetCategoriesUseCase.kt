package usecase

import app.data2.DataSource
import com.ellaria.mercadocarne.core.models.responses.Category

/**
 * The catalog's categories with their sub-categories.
 */
interface GetCategoriesUseCase {
    suspend fun execute(): DataSource<List<Category>>
}
