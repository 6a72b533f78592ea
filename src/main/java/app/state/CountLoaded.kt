/*
 * Auth state with an integer count, printed as Success(data=...).
 */
package app.state

data class CountLoaded(val data: Int)
    : AuthState() {
    override fun toString() = "Success(data=$data)"
}
