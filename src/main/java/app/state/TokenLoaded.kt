/*
 * Auth state with an optional string, printed as Success(data=...).
 */
package app.state

data class TokenLoaded(val data: String?)
    : AuthState() {
    override fun toString() = "Success(data=$data)"
}
