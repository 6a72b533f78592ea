/*
 * Route object whose invocation yields the path of registration step 3.
 */
package app.register

object RegisterStep3Route : () -> String {
    override fun invoke(): String {
        return "/register/3"
    }
}
