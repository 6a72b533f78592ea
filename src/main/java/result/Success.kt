/*
 * A Result with no error; isFailure is always false, even for null data.
 */
package result

open class Success<out V>(
    data: V?
) : Result<V>(data, null) {
    override val isFailure: Boolean get() = false
}
