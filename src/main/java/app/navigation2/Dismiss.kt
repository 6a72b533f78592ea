/*
 * A singleton Effect with no data, so every use shares one instance.
 */
package app.navigation2

object Dismiss: Effect()
