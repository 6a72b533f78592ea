/*
 * A singleton subtype of the sealed Effect that carries no data or state.
 */
package app.navigation2

object Refresh: Effect()
