package result

import app.data2.DataBox

/** Runs block with the value of a successful box; returns the box. */
inline fun <T> DataBox<T>.onSuccess(block: (T) -> Unit): DataBox<T> {
    if (isSuccess) block(getOrThrow())
    return this
}

/** Runs block with the error of a failed box; returns the box. */
inline fun <T> DataBox<T>.onError(block: (Exception) -> Unit): DataBox<T> {
    error?.let(block)
    return this
}
