/*
 * Maps a DataSource by returning an object that forwards every call to the source, transforming
 * each collected item and each directly fetched value.
 */
package app.result

import app.data2.Data
import app.data2.DataSource

/**
 * The source's values passed through transform; errors (and a throwing transform) stay errors.
 */
infix fun <T, R> DataSource<T>.map(transform: suspend (T) -> R): DataSource<R> {
    // Kept as a name because inside the object below, this means the object itself.
    val source = this
    return object : DataSource<R> {
        override suspend fun collectEach(block: suspend (Data<R>) -> Unit) = source.collectEach { data ->
            block(
                when (data) {
                    is Data.Success -> Data.parse { transform(data.data) }
                    is Data.Error -> Data.Error(data.error)
                }
            )
        }

        override suspend fun getOrNull(): R? = try {
            getOrThrow()
        } catch (e: Exception) {
            null
        }

        override suspend fun getOrThrow(): R = transform(source.getOrThrow())
    }
}
