package app.data

import app.store.StoreDao
import com.ellaria.clean.br.core_android.business.exception.LocalDataException
import kotlinx.coroutines.runBlocking
import java.io.IOException

abstract class DataRepository(
    protected val dao: StoreDao
) {
    // Runs the call on the current thread and reports I/O failures as LocalDataException.
    protected fun <R: Any> executeBlocking(call: suspend () -> R): R {
        // Blocks the calling thread until call completes.
        return runBlocking {
            try {
                call()
            } catch (e: IOException) {
                e.printStackTrace()
                // Only IOException is converted; other exceptions propagate unchanged, and the
                // original cause is not attached.
                throw LocalDataException()
            }
        }
    }
}
