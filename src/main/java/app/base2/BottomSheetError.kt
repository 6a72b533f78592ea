/*
 * Bottom-sheet error compared by value: two instances with the same code, title, message and
 * action are equal and hash alike, so sets and maps treat them as one key.
 */
package app.base2

import app.checkout.error.CheckoutError

class BottomSheetError(
    val code: CheckoutError,
    val title: String,
    val message: String,
    val action: String
) : UiError() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BottomSheetError) return false

        if (code != other.code) return false
        if (title != other.title) return false
        if (message != other.message) return false
        if (action != other.action) return false

        return true
    }

    /**
     * Combines the four fields with the usual 31 multiplier, matching the fields that equals
     * compares.
     */
    override fun hashCode(): Int {
        var result = code.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + message.hashCode()
        result = 31 * result + action.hashCode()
        return result
    }

    override fun toString(): String {
        return "BottomSheet(code=$code, title=$title, message=$message, action=$action)"
    }

}
