package app.data2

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

    companion object {
        fun <T> empty() = DataBox<T>()
        fun <T> success(o: T) = DataBox<T>().apply { value = o }
        fun <T> failure(e: Exception) = DataBox<T>().apply { error = e }
    }
}
