/*
 * Reads the stored payment methods for an id and removes one by numeric id.
 */
package payment

import app.data2.DataBox
import com.ellaria.mercadocarne.core.models.responses.PaymentMethod

/**
 * The cards kept on the device.
 */
interface PaymentRepository {
    suspend fun getPaymentMethods(paymentMethodId: String): DataBox<List<PaymentMethod>>
    suspend fun removePaymentMethods(paymentId: Long): DataBox<Boolean>
}
