/*
 * Copies a stored credit card's fields into a PaymentMethod, using the card holder as its name.
 */
package payment

import app.database.CreditCardEntity
import com.ellaria.mercadocarne.core.models.responses.PaymentMethod

fun CreditCardEntity.toPaymentMethod() =
    PaymentMethod(
        id = id,
        name = cardHolder,
        number = cardNumber,
        expirationDate = cardExpirationDate,
        cvv = cardCVC,
        document = cardDocument
    )
