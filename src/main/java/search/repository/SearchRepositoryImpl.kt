/*
 * Implements the search repository over a network API. It turns the three list lookups into Either
 * results and passes the paged queries straight through. The list lookups share one private
 * extension that runs a call synchronously on the IO dispatcher and maps it to success or failure.
 * The paged queries suspend on the call instead, and skip the network when no vendor is given.
 */
package search.repository

import com.ellaria.easypay.features.search.endpoint.SearchApi
import com.ellaria.easypay.features.search.model.OccasionAction
import com.ellaria.easypay.features.search.model.Occasions
import com.ellaria.easypay.features.search.model.Products
import com.ellaria.easypay.features.search.model.SwCategories
import either.Either
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.model2.Command
import retrofit2.Call

class SearchRepositoryImpl(
    private val searchApi: SearchApi
) : SearchRepository {

    // Runs the call; a missing body falls back to [default], an HTTP failure carries its status code and an exception carries -1.
    private fun <T> Call<T>.toResult(default: T): Either<Command, T> = try {
        // execute() blocks the thread, which is why every caller wraps this in
        // withContext(Dispatchers.IO).
        val response = execute()
        if (response.isSuccessful) {
            Either.Right(response.body() ?: default)
        } else {
            Either.Left(Command.Failure(response.code()))
        }
    } catch (e: Throwable) {
        Either.Left(Command.Failure(-1))
    }


    override suspend fun getOccasions(): Either<Command, List<Occasions>> = withContext(Dispatchers.IO) {
        // This single placeholder entry is returned only when a successful response has no body;
        // an HTTP error or exception yields a Left instead.
        val mutableOccasionfinal = mutableListOf<Occasions>()
        val occasionAction = OccasionAction("default", "")
        mutableOccasionfinal.add(Occasions("default", "default", "default", "default", occasionAction))
        searchApi.getOccasions().toResult(mutableOccasionfinal)
    }
    override suspend fun getCategories2(): Either<Command, List<SwCategories>> = withContext(Dispatchers.IO) {
        val mutableFastItemfinal = mutableListOf<SwCategories>()
        mutableFastItemfinal.add(SwCategories("default", "default", "default"))
        searchApi.getCategories().toResult(mutableFastItemfinal)
    }
    override suspend fun getFastItems2(): Either<Command, List<SwCategories>> = withContext(Dispatchers.IO) {
        val mutableFastItemfinal = mutableListOf<SwCategories>()
        mutableFastItemfinal.add(SwCategories("default", "default", "default"))
        searchApi.getFastItems().toResult(mutableFastItemfinal)
    }

    /**
     * An empty vendor returns an empty list without a request; otherwise errors raised while
     * awaiting the call are not caught here and reach the caller, unlike the Either-returning
     * lookups.
     */
    override suspend fun getOccasionDetail(vendor: String, query: String, page: Int, pageSize: Int): List<Products>  {
        if (vendor.isEmpty()) {
            return emptyList()
        }
        return searchApi.getOccasionDetail(vendor, query, page, pageSize).await()
    }

    override suspend fun getProducts2(vendor: String, query: String, page: Int, pageSize: Int): List<Products> {
        if (vendor.isEmpty()) {
            return emptyList()
        }
        return searchApi.getProduct(vendor, query, page, pageSize).await().products
    }

}
