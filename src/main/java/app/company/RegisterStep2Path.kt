/*
 * Invocable path object giving the route for registration step two.
 */
package app.company

internal object RegisterStep2Path: () -> String { override fun invoke() =  "/register/2"}
