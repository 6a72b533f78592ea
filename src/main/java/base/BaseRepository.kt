package base

import app.data2.DataBox
import kotlin.coroutines.cancellation.CancellationException

abstract class BaseRepository {

    /**
     * The NullPointerException catch must come first, since the general Exception catch would also
     * match it. Since Kotlin 1.4 a `!!` throws a plain NullPointerException.
     */
    protected suspend fun <T> safeRequest(
        block: suspend () -> T
    ): DataBox<T> {
        return try {
            val result = block()
            DataBox.success(result)
        } catch (e: NullPointerException) {
            // A `!!` on a missing value inside the block maps to the dedicated null result
            DataBox.nullError()
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            DataBox.error(e)
        }
    }
}
