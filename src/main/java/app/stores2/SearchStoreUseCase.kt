/*
 * Searches stores by text and coordinates through the repository and returns the matching list as
 * Success.
 */
package app.stores2

import app.stores.SearchStore
import result.Result
import result.Success
import usecase.UseCase

data class SearchStoreUseCase(
    private val repo: StoreRepository
) : UseCase<SearchStore, List<com.ellaria.mercadocarne.core.models.responses.Store>>() {

    @Throws(InterruptedException::class)
    override fun execute(input: SearchStore?): Result<List<com.ellaria.mercadocarne.core.models.responses.Store>> =
        input?.let {
            Success(
                repo.searchStores(
                    query = it.query,
                    latitude = it.latitude,
                    longitude = it.longitude
                )
            )
        } ?: Success(listOf())
}
