/*
 * Implements PaymentRepository by forwarding reads and deletes of payment methods to a ZoneSource.
 * Each call runs inside the inherited safeRequest, which turns the source's result into a DataBox.
 */
package app.payment3

import app.data2.DataBox
import base.BaseRepository
import com.ellaria.mercadocarne.core.models.responses.PaymentMethod
import payment.PaymentRepository
import remote.ZoneSource

class PaymentLocalRepository(
    private val database: ZoneSource
) : BaseRepository(), PaymentRepository {
    override suspend fun getPaymentMethods(
        paymentMethodId: String
    ): DataBox<List<PaymentMethod>> = safeRequest {
        database.getPaymentMethods(paymentMethodId)
    }

    override suspend fun removePaymentMethods(
        paymentId: Long
    ): DataBox<Boolean> = safeRequest {
        database.deletePaymentMethod(paymentId)
    }
}
