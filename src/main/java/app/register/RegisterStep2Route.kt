/*
 * Route object whose invocation yields the path of registration step 2.
 */
package app.register

object RegisterStep2Route : () -> String {
    override fun invoke(): String {
        return "/register/2"
    }
}
