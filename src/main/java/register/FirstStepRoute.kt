/*
 * Route object whose invocation yields the first registration step's path.
 */
package register

object FirstStepRoute: () -> String {
    override fun invoke(): String = "/register/1"
}
