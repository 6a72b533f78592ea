/*
 * Auth state with an optional payment method, printed as Success(data=...).
 */
package app.state

import app.model.PaymentMethodItem

data class ConfigLoaded(val data: PaymentMethodItem?)
    : AuthState() {
    override fun toString() = "Success(data=$data)"
}
