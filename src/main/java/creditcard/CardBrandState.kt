/*
 * Carries the detected card brand; toString labels it as Success.
 */
package creditcard

import com.ellaria.mercadocarne.core.models.responses.PaymentMethodType

data class CardBrandState(val cardBrand: PaymentMethodType) : UiState() {
    override fun toString(): String = "Success(cardBrand=$cardBrand)"
}
