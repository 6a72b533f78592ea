/*
 * Singleton auth state with no payload, separate from the nested Checking.
 */
package app.state

object Loading
    : AuthState()
