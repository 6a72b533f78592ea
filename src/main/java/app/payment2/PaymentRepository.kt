package app.payment2

import app.data2.DataBox
import com.ellaria.mercadocarne.core.models.responses.PaymentMethod

interface PaymentRepository {
    suspend fun getPaymentMethods(paymentMethodId: String): DataBox<List<PaymentMethod>>
    suspend fun removePaymentMethods(paymentId: Long): DataBox<Boolean>
}
