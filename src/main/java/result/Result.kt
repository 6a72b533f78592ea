/*
 * Base holding an optional value and error; failure defaults to error presence.
 */
package result

abstract class Result<out V>(
    val value: V? = null,
    val throwable: Throwable? = null
) {
    open val isFailure: Boolean get() = throwable != null

    fun isSuccess(): Boolean = !isFailure
}
