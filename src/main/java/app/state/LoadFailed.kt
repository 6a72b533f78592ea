/*
 * Auth state with an optional error message, printed as Failure(message=...).
 */
package app.state

data class LoadFailed(val message: String?)
    : AuthState() {
    override fun toString() = "Failure(message=$message)"
}
