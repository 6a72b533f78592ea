package usecase

import app.data2.DataSource
import com.ellaria.mercadocarne.core.models.responses.Specification

/**
 * The filters (specifications) a category's products can be narrowed by.
 */
interface GetProductSpecificationsUseCase {
    suspend fun execute(parent: String, category: String): DataSource<List<Specification>>
    suspend operator fun invoke(zipCode: String, link: String) = execute(zipCode, link)
}
