/*
 * Route object whose invocation yields the second registration step's path.
 */
package register

object SecondStepRoute: () -> String {
    override fun invoke(): String = "/register/2"
}
