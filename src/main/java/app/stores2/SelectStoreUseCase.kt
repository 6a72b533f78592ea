/*
 * Filters a given StoreSearchState through the repository and returns the result as Success; a
 * null input throws.
 */
package app.stores2

import app.stores3.StoreSearchState
import result.Result
import result.Success
import usecase.UseCase

class SelectStoreUseCase(
    private val repo: StoreRepository
) : UseCase<StoreSearchState, StoreSearchState>() {

    @Throws(InterruptedException::class)
    override fun execute(input: StoreSearchState?): Result<StoreSearchState> {
        return Success(repo.filterStores(input!!))
    }
}
