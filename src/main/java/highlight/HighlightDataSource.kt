package highlight

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.d0_2
import com.ellaria.easypay.features.search.model.Products
import app.state.LoadState
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import n1.x_2
import search.repository.SearchRepository

class HighlightDataSource(
    private val repository: SearchRepository,
    private val query: String,
    private val zipCode: String,
    private val scope: CoroutineScope
) : x_2<Int, Products>() {

    private var retryAction: (() -> Unit)? = null
    private var job = SupervisorJob()
    private val state = d0_2<LoadState>()

    override fun k(
        params: x_2.d_2<Int>,
        callback: x_2.a_2<Int, Products>
    ) {
        // Holds this call with its arguments until a load succeeds.
        retryAction = { k(params, callback) }
        loadPage(params.a, params.b) {
            // The next key is the start position plus 10, so 0 gives 10.
            callback.a(it, params.a + 10)
        }
    }

    override fun m(
        params: x_2.d_2<Int>,
        callback: x_2.a_2<Int, Products>
    ) {}

    override fun o(
        params: x_2.c_2<Int>,
        callback: x_2.b_2<Int, Products>
    ) {
        retryAction = { o(params, callback) }
        loadPage(0, params.a) {
            callback.b(it, null, 10)
        }
    }

    // Only positions 0 to 19 are ever requested.
    private fun loadPage(position: Int, size: Int, callback: (List<Products>) -> Unit) {
        // Past 19 it returns without calling back or changing state.
        if (position > 19) return
        state.m(LoadState.RUNNING)
        // Caps the end below 20: position 0 with size 10 gives 10, and position 10 with size 10
        // gives 19, since 20 is not below 20.
        val endPosition = if (position+size < 20) position+size else 19
        // A failing repository call goes to the handler, so retryAction stays set and state
        // becomes FAILED.
        scope.launch(createExceptionHandler() + job) {
            val products =
                repository.getOccasionDetail(query, zipCode, position, endPosition)
            retryAction = null
            state.m(LoadState.SUCCESS)
            callback(products)
        }
    }

    private fun createExceptionHandler(): CoroutineExceptionHandler =
        object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, throwable: Throwable) {
                Log.e(HighlightDataSource::class.java.simpleName, "An error happened: $throwable")
                state.m(LoadState.FAILED)
            }
        }

    override fun d() {
        super.d()
        job.cancel()
    }

    fun getState(): LiveData<LoadState> = state

    fun refresh() = d()

}
