/*
 * Returns the provider's stores state wrapped in Success; the input is ignored and may be null.
 */
package app.stores2

import app.stores3.StoreSearchState
import result.Result
import result.Success
import usecase.UseCase

class GetStoresUseCase(
    private val repo: StoresProvider
) : UseCase<Void, StoreSearchState>() {

    override fun execute(input: Void?): Result<StoreSearchState> {
        return Success(repo.stores)
    }
}
