package app.payment2

import app.data2.DataBox
import com.ellaria.mercadocarne.core.models.responses.PaymentType

interface CheckoutRepository {
    suspend fun getPaymentTypes(): DataBox<List<PaymentType>>
}
