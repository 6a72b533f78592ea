/*
 * Root of the error values the view models emit; EmptyError is a single shared object and
 * LoginRequired carries the action to retry.
 */
package app.base2

abstract class UiError {

    object EmptyError : UiError()

    class LoginRequired(
        val retryAction: UiAction,
        val isExpired: Boolean = false,
    ) : UiError() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LoginRequired) return false

            if (retryAction != other.retryAction) return false
            if (isExpired != other.isExpired) return false

            return true
        }

        /**
         * Folds isExpired in as 1 or 0, so instances that equals treats as equal hash alike.
         */
        override fun hashCode(): Int {
            var result = retryAction.hashCode()
            result = 31 * result + (if (isExpired) 1 else 0)
            return result
        }

        override fun toString(): String {
            return "Login(retryAction=$retryAction, isExpired=$isExpired)"
        }
    }

}
