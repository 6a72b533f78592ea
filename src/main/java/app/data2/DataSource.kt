/*
 * Lets callers collect each Data result or take one value.
 */
package app.data2

interface DataSource<T> {
    suspend fun collectEach(block: suspend (Data<T>) -> Unit)
    suspend fun getOrNull(): T?
    suspend fun getOrThrow(): T
}
