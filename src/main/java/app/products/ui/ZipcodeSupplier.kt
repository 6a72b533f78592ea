/*
 * Supplies the fixed "zipcode" route string, used as a deferred uri.
 */
package app.products.ui

object ZipcodeSupplier : Function0<String> {

    override fun invoke() = "zipcode"
}
