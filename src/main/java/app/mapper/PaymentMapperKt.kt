/*
 * Converts payment data in both directions. Payment types and stored methods become items for
 * display, and a chosen method item becomes the request body sent to pay. The card type comes from
 * PaymentMethodType lookups, by name for types and by number for stored methods.
 */
package app.mapper

import app.model.PaymentMethodItem
import app.payment.type.PaymentTypeItem
import com.ellaria.mercadocarne.core.models.requests.PaymentBody
import com.ellaria.mercadocarne.core.models.requests.PaymentInfoBody
import com.ellaria.mercadocarne.core.models.responses.PaymentMethod
import com.ellaria.mercadocarne.core.models.responses.PaymentMethodType
import com.ellaria.mercadocarne.core.models.responses.PaymentType

fun PaymentType.toPaymentMethodModel() = PaymentTypeItem(
    id = id,
    paymentId = paymentId,
    name = name,
    icon = icon,
    type = PaymentMethodType.displayType(name)
)

/**
 * The caller supplies the address id and the optional security code; a null code is sent as an
 * empty validation code.
 */
fun PaymentMethodItem.toPaymentBody(addressId: String, code: String?): PaymentBody {
    val paymentInfo = PaymentInfoBody(
        holderName = holder,
        cardNumber = number,
        validationCode = code.orEmpty(),
        dueDate = expiration,
        addressId = addressId
    )
    // With no payment method attached, the payment system is sent as an empty string.
    return PaymentBody(
        paymentSystem = paymentMethod?.paymentId.orEmpty(),
        paymentName = method.name,
        fields = paymentInfo
    )
}


/**
 * The response's name becomes the holder, and the card type is found from the card number.
 */
fun PaymentMethod.toPaymentMethod() = PaymentMethodItem(
    id = id,
    number = number,
    holder = name,
    expiration = expirationDate,
    document = document,
    method = PaymentMethodType.find(number)
)
