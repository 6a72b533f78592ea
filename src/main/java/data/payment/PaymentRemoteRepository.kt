/*
 * Fetches the available payment types from the checkout data source, with BaseRepository's
 * safeRequest wrapping the call into a DataBox result.
 */
package data.payment

import app.data2.DataBox
import base.BaseRepository
import com.ellaria.mercadocarne.core.models.responses.PaymentType
import com.ellaria.mercadocarne.core.service.middlewares.remote.CheckoutDataSource
import payment.CheckoutRepository

class PaymentRemoteRepository(
    private val api: CheckoutDataSource
) : BaseRepository(),
    CheckoutRepository {

    override suspend fun getPaymentTypes(): DataBox<List<PaymentType>> = safeRequest {
        api.getPaymentTypes()
    }

}
