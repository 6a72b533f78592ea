package usecase

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Runs the use case on the IO dispatcher and hands its result to the listener on the main thread.
 */
class UseCaseLauncher<P, R>(private val callback: UseCaseCallback<P, R>) {
    fun execute(p: P?): Job = CoroutineScope(Dispatchers.Main).launch {
        val result = withContext(Dispatchers.IO) { callback.useCase.execute(p) }
        callback.listener(result)
    }
}
