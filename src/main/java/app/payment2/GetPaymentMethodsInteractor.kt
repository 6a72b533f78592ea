/*
 * Exposes payment methods for a request parameter as a DataSource. It builds the DataSource with
 * BaseDomain's createFlow, calls PaymentRepository inside that block and passes the result to
 * emitResponse.
 */
package app.payment2

import app.data2.DataSource
import app.domain.BaseDomain
import app.usecase.GetPaymentMethodsUseCase
import payment.PaymentRepository
import com.ellaria.mercadocarne.core.models.responses.PaymentMethod

class GetPaymentMethodsInteractor(
    private val paymentRepository: PaymentRepository
) : BaseDomain(), GetPaymentMethodsUseCase {

    override suspend fun getPaymentMethods(requestParam: String): DataSource<List<PaymentMethod>> =
        createFlow { emitter ->
            emitResponse(emitter, paymentRepository.getPaymentMethods(requestParam))
        }

}
