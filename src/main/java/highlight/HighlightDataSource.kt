/*
 * Loads product results for a query and zip code page by page for the Paging library, and
 * publishes the progress of each load as LiveData. loadInitial starts at key 0, and loadAfter
 * continues from its own key. Both go through loadPage, which launches a coroutine on the given
 * scope under one shared SupervisorJob. Invalidating the source cancels that job.
 */
package highlight

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ellaria.easypay.features.search.model.Products
import app.state.LoadState
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import androidx.paging.PageKeyedDataSource
import search.repository.SearchRepository

class HighlightDataSource(
    private val repository: SearchRepository,
    private val query: String,
    private val zipCode: String,
    private val scope: CoroutineScope
) : PageKeyedDataSource<Int, Products>() {

    private var retryAction: (() -> Unit)? = null
    /**
     * Because this is a SupervisorJob, one failed load does not cancel the others, and invalidate
     * cancels all of them at once.
     */
    private var job = SupervisorJob()
    private val state = MutableLiveData<LoadState>()

    override fun loadAfter(
        params: PageKeyedDataSource.LoadParams<Int>,
        callback: PageKeyedDataSource.LoadCallback<Int, Products>
    ) {
        // This is cleared only when a load succeeds, so after a failure it still holds this call.
        retryAction = { loadAfter(params, callback) }
        loadPage(params.key, params.requestedLoadSize) {
            // The next key always grows by 10, whatever the requested size. From key 10 the next
            // key is 20, which loadPage skips.
            callback.onResult(it, params.key + 10)
        }
    }

    override fun loadBefore(
        params: PageKeyedDataSource.LoadParams<Int>,
        callback: PageKeyedDataSource.LoadCallback<Int, Products>
    ) {}

    override fun loadInitial(
        params: PageKeyedDataSource.LoadInitialParams<Int>,
        callback: PageKeyedDataSource.LoadInitialCallback<Int, Products>
    ) {
        retryAction = { loadInitial(params, callback) }
        loadPage(0, params.requestedLoadSize) {
            callback.onResult(it, null, 10)
        }
    }

    // Only positions 0 to 19 are ever requested.
    private fun loadPage(position: Int, size: Int, callback: (List<Products>) -> Unit) {
        // Beyond 19 the callback is never invoked, so no further page arrives.
        if (position > 19) return
        state.postValue(LoadState.RUNNING)
        // Position 10 with size 20 gives 30, so the end becomes 19. Position 0 with size 10 gives
        // 10.
        val endPosition = if (position+size < 20) position+size else 19
        scope.launch(createExceptionHandler() + job) {
            val products =
                repository.getOccasionDetail(query, zipCode, position, endPosition)
            retryAction = null
            state.postValue(LoadState.SUCCESS)
            callback(products)
        }
    }

    private fun createExceptionHandler(): CoroutineExceptionHandler =
        object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, throwable: Throwable) {
                Log.e(HighlightDataSource::class.java.simpleName, "An error happened: $throwable")
                // Any error thrown by the repository call ends up here and marks the load as
                // failed.
                state.postValue(LoadState.FAILED)
            }
        }

    override fun invalidate() {
        super.invalidate()
        job.cancel()
    }

    fun getState(): LiveData<LoadState> = state

    fun refresh() = invalidate()

}
