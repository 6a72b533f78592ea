/*
 * An Outcome with no data, and as an object every use shares one instance.
 */
package app.product.results

object Idle : Outcome()
