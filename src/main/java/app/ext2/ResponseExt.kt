package app.ext2

import app.data2.DataBox

// Maps the boxed data with block; failures may be replaced by onResponseError, falling back to the original exception.
suspend fun <T, R> DataBox<T>.response(block: suspend (data: T) -> R, onResponseError: (suspend (Exception) -> Exception?)? = null): DataBox<R> {
    try {
        val response = block(getOrThrow())
        return DataBox.success(response)
    } catch (exception: Exception) {
        if (onResponseError == null)
            return DataBox.failure(exception)
        else {
            val newException = onResponseError(exception)
            return DataBox.failure(newException ?: exception)
        }
    }
}

// The one-lambda form: the trailing lambda maps the data.
suspend fun <T, R> DataBox<T>.response(block: suspend (data: T) -> R): DataBox<R> = response(block, null)
