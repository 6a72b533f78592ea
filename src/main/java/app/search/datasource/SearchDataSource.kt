/*
 * Loads search results page by page for the paging library, keyed by start position. The initial
 * load and each later load go through executeQuery. It posts RUNNING and launches the repository
 * call in the given scope under this source's SupervisorJob. On success it posts SUCCESS and hands
 * the list to the paging callback. If the call throws, the exception handler posts FAILED instead
 * and the callback is not called. Invalidating the source cancels the job, and with it any running
 * load.
 */
package app.search.datasource

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import androidx.paging.PageKeyedDataSource.LoadCallback
import androidx.paging.PageKeyedDataSource.LoadInitialCallback
import androidx.paging.PageKeyedDataSource.LoadInitialParams
import androidx.paging.PageKeyedDataSource.LoadParams
import com.ellaria.easypay.features.search.model.Products
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import search.repository.SearchRepository
import app.state.LoadState

class SearchDataSource(
    private val repository: SearchRepository,
    private val query: String,
    private val zipCode: String,
    private val scope: CoroutineScope,
) : PageKeyedDataSource<Int, Products>() {

    val stateData: LiveData<LoadState>
        get()= state

    private val state = MutableLiveData<LoadState>()
    /**
     * Holds a lambda that repeats the latest load. It is cleared when a load succeeds.
     */
    private var cancelAction: (() -> Any)?= null
    /**
     * A supervisor job keeps one failed load from cancelling its siblings.
     */
    private var job = SupervisorJob()

    private fun executeQuery(
        startPosition: Int,
        loadSize: Int,
        callback: (List<Products>) -> Unit
    ) {
        state.postValue(LoadState.RUNNING)
        scope.launch(
            createExceptionHandler() + job) {
            // Asks for the range from the key up to key plus requested size. For example, key 10
            // with size 10 asks for 10 to 20.
            val list = repository.getProducts2(query, zipCode, startPosition, startPosition + loadSize)
            cancelAction = null
            state.postValue(LoadState.SUCCESS)
            callback(list)
        }
    }

    private fun createExceptionHandler() = SearchExceptionHandler(this)
    /**
     * Handles exceptions from loads launched with it, reporting them through the state LiveData
     * instead of failing the scope.
     */
    private class SearchExceptionHandler(private val source: SearchDataSource) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Log.e(SearchDataSource::class.java.simpleName, "An error happened: $exception")
            source.state.postValue(LoadState.FAILED)
        }
    }

    override fun invalidate() {
        super.invalidate()
        job.cancel()
    }

    override fun loadAfter(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, Products>
    ) {
        val page = params.key
        cancelAction = {loadAfter(params, callback) }
        executeQuery(page, params.requestedLoadSize) {
            // The next key always moves by 10, so later pages start at 10, 20, 30, whatever the
            // requested size.
            callback.onResult(it, page + 10)
        }
    }

    /**
     * Left empty, so the list only grows forward.
     */
    override fun loadBefore(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, Products>
    ) {

    }

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, Products>
    ) {
        cancelAction = {loadInitial(params, callback) }
        executeQuery(0, params.requestedLoadSize) {
            // A null previous key tells paging there is nothing before the first page.
            callback.onResult(it, null, 10)
        }
    }
}
