/*
 * Singleton auth state with no payload, separate from the nested LoggedOut.
 */
package app.state

object Guest
    : AuthState()
