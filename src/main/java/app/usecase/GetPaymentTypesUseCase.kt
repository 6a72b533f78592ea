package app.usecase

import app.data2.DataSource
import com.ellaria.mercadocarne.core.models.responses.PaymentType

/**
 * The payment systems the checkout accepts.
 */
interface GetPaymentTypesUseCase {
    suspend fun getPaymentTypes(): DataSource<List<PaymentType>>
    suspend operator fun invoke() = getPaymentTypes()
}
