package app.data2

import com.ellaria.mercadocarne.core.service.network.exceptions.EmptyBodyException

/**
 * The factories set at most one of value or error.
 */
class DataBox<T> private constructor() {
    var value: T? = null
        private set
    var error: Exception? = null
        private set

    /**
     * This is also true for an empty box, since only a set error makes it false.
     */
    val isSuccess get() = error == null

    // Falls back to Unit when neither a value nor an error is set
    @Suppress("UNCHECKED_CAST")
    fun getOrThrow(): T = (value ?: error?.let { throw it } ?: Unit) as T

    fun data(): T = getOrThrow()

    // The property form the checkout reads.
    val data: T get() = getOrThrow()

    companion object {
        fun <T> empty() = DataBox<T>()
        fun <T> success(o: T) = DataBox<T>().apply { value = o }
        fun <T> failure(e: Exception) = DataBox<T>().apply { error = e }
        fun <T> error(e: Exception) = failure<T>(e)
        fun <T> of(o: T) = success(o)

        /**
         * The failure for a missing value (a `!!` on null, or an empty body).
         */
        fun <T> nullError() = failure<T>(EmptyBodyException)
    }
}
