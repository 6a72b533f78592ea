/*
 * A Result that always reports failure, carrying its error and optional data.
 */
package result

class Failure<out V>(
    error: Throwable,
    data: V? = null
) : Result<V>(data, error) {
    override val isFailure: Boolean get() = true
}
