/*
 * Converts the cached list in a ToCache input into a StoreSearchState via the repository, wrapped
 * in Success; a null input passes a null list.
 */
package app.stores2

import app.stores3.StoreSearchState
import result.Result
import result.Success
import usecase.UseCase

class GetStoreUseCase(
    private val repo: StoreRepository
) : UseCase<StoreSearchState.ToCache, StoreSearchState>() {

    @Throws(InterruptedException::class)
    override fun execute(input: StoreSearchState.ToCache?): Result<StoreSearchState> {
        return Success(repo.toStores(input?.cache))
    }
}
