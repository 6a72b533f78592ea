/*
 * Closes a nullable Closeable; when an earlier exception is passed in, a close failure is added to
 * it as suppressed.
 */
package ioutil

import java.io.Closeable

fun Closeable?.closeSafely(e: Throwable?) {
    when (e) {
        // With no earlier exception, a failure from close propagates to the caller.
        null -> this?.close()
        else -> try {
            this?.close()
        } catch (exception: Throwable) {
            e.addSuppressed(exception)
        }
    }
}
