/*
 * A stateless Effect object with a single instance, so it can be compared by identity.
 */
package app.navigation2

object Retry: Effect()
