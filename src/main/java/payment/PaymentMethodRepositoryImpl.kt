/*
 * Serves payment methods for ZoneSource by reading and deleting cards through a CreditCardStore,
 * converting each card with toPaymentMethod.
 */
package payment

import com.ellaria.mercadocarne.core.models.responses.PaymentMethod
import data.creditcard.CreditCardStore
import remote.ZoneSource

class PaymentMethodRepositoryImpl(
    private val creditCardRepository: CreditCardStore
): ZoneSource {
    /**
     * The result follows the store's order of cards.
     */
    override suspend fun getPaymentMethods(email: String): List<PaymentMethod> =
        creditCardRepository.getCardsByEmail(email).map { it.toPaymentMethod() }

    override suspend fun deletePaymentMethod(id: Long): Boolean {
        creditCardRepository.deleteCardById(id)
        return true
    }
}
