/*
 * Singleton auth state with no payload, one of the AuthState subclasses.
 */
package app.state

object Initial
    : AuthState()
