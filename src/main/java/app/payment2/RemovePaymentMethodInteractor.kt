/*
 * Removes a payment method by its Long parameter through PaymentRepository, delivering the Boolean
 * outcome as a DataSource built with createFlow and emitResponse.
 */
package app.payment2

import app.data2.DataSource
import app.domain.BaseDomain
import app.usecase.RemovePaymentMethodUseCase
import payment.PaymentRepository

class RemovePaymentMethodInteractor(
    private val paymentRepository: PaymentRepository
) : BaseDomain(), RemovePaymentMethodUseCase {

    override suspend fun removePaymentMethod(requestParam: Long): DataSource<Boolean> =
        createFlow { emitter ->
            emitResponse(emitter, paymentRepository.removePaymentMethods(requestParam))
        }
}
