package app.usecase

import app.data2.DataSource
import com.ellaria.mercadocarne.core.models.responses.PaymentMethod

/**
 * The cards saved on the device for a customer's email.
 */
interface GetPaymentMethodsUseCase {
    suspend fun getPaymentMethods(requestParam: String): DataSource<List<PaymentMethod>>
    suspend operator fun invoke(requestParam: String) = getPaymentMethods(requestParam)
}
