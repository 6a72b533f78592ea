/*
 * Stateless singleton Result subclass; every reference shares one object.
 */
package app.listing

object Cancelled : Result()
