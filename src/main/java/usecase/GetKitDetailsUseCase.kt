package usecase

import app.data2.DataSource
import com.ellaria.mercadocarne.core.models.responses.Kit

/**
 * A ready-meal kit with its items, priced for the given zip code.
 */
interface GetKitDetailsUseCase {
    suspend fun execute(kitPage: String, kitId: String): DataSource<Kit>
    suspend operator fun invoke(kitId: String, zipCode: String) = execute(zipCode, kitId)
}
