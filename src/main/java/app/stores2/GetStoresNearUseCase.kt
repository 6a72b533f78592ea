/*
 * Fetches the repository's state for stores near a latitude (first) and longitude (second),
 * wrapped in Success; a null pair throws.
 */
package app.stores2

import app.stores3.StoreSearchState
import result.Result
import result.Success
import usecase.UseCase

class GetStoresNearUseCase(
    private val repo: StoreRepository
) : UseCase<Pair<Double, Double>, StoreSearchState>() {

    @Throws(InterruptedException::class)
    override fun execute(input: Pair<Double, Double>?): Result<StoreSearchState> {
        return Success(repo.getStoresNear(input!!.first, input.second))
    }
}
