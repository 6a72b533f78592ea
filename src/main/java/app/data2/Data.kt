/*
 * Holds a computation's outcome as either a Success value or an Error exception.
 */
package app.data2

sealed class Data<out T> {
    data class Success<T>(val data: T) : Data<T>()
    data class Error<T>(val error: Exception) : Data<T>()

    companion object {
        /**
         * Non-Exception throwables propagate uncaught.
         */
        suspend fun <T> parse(block: suspend () -> T): Data<T> = try {
            Success(block())
        } catch (e: Exception) {
            Error(e)
        }
    }
}
