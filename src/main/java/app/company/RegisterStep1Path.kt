/*
 * Invocable path object giving the route for registration step one.
 */
package app.company

internal object RegisterStep1Path: () -> String { override fun invoke() =  "/register/1"}
