package paymentmethods

import com.ellaria.mercadocarne.core.models.responses.PaymentMethod

interface ZoneSource {
    suspend fun getPaymentMethods(email: String): List<PaymentMethod>
    suspend fun deletePaymentMethod(id: Long): Boolean
}
