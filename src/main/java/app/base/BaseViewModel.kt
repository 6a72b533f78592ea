/*
 * A view model that is also its own coroutine scope, running on the main dispatcher under a
 * supervisor job. A failing child therefore does not cancel its siblings. The job is cancelled in
 * onCleared, so coroutines launched here stop when the view model is discarded.
 */
package app.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

abstract class BaseViewModel : ViewModel(), CoroutineScope {
    private val job: Job = SupervisorJob()
    override val coroutineContext: CoroutineContext = Dispatchers.Main + job

    override fun onCleared() {
        super.onCleared()
        job.cancel()
    }

    protected suspend fun executeWithErrorHandler(
        block: suspend () -> Unit,
        errorHandler: suspend (Exception) -> Unit
    ) {
        try {
            block()
        } catch (e: Exception) {
            // On the JVM, coroutine cancellation throws this same class, so cancellations are
            // swallowed here without reaching errorHandler.
            if (e !is CancellationException) {  // ❗ Ignorar solo cancelaciones
                errorHandler(e)
            }
        }
    }

    private val _error = MutableLiveData<String?>()
}
