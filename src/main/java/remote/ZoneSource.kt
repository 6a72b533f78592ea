package remote

import com.ellaria.mercadocarne.core.models.responses.PaymentMethod

/**
 * The card store seen as payment methods.
 */
interface ZoneSource {
    suspend fun getPaymentMethods(email: String): List<PaymentMethod>
    suspend fun deletePaymentMethod(id: Long): Boolean
}
