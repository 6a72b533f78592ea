/*
 * Exposes payment types from CheckoutRepository as a DataSource, calling the repository inside
 * createFlow and handing its result to emitResponse.
 */
package app.payment2

import app.data2.DataSource
import app.domain.BaseDomain
import app.usecase.GetPaymentTypesUseCase
import payment.CheckoutRepository
import com.ellaria.mercadocarne.core.models.responses.PaymentType

class GetPaymentTypesInteractor(
	private val paymentRepository: CheckoutRepository,
) : BaseDomain(), GetPaymentTypesUseCase {

	override suspend fun getPaymentTypes(): DataSource<List<PaymentType>> =
		createFlow { emitter ->
			emitResponse(emitter, paymentRepository.getPaymentTypes())
		}
}
