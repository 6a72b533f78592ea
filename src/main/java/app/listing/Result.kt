/*
 * Base of the listing results, extending UiError, with three stateless nested states.
 */
package app.listing

import app.base2.UiError

open class Result : UiError() {
    object Loading : Result()
    object Idle : Result()
    object Empty : Result()
}
