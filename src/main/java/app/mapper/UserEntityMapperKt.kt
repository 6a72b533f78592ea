/*
 * Builds a credit card entity for the given email, with id 0 and an empty CVC, so no security code
 * is written to the entity.
 */
package app.mapper

import app.creditcard.CreditCardItem
import app.database.CreditCardEntity

fun CreditCardItem.toUserEntity(email: String): CreditCardEntity = CreditCardEntity(
    id = 0L,
    email = email,
    cardHolder = cardHolder,
    cardNumber = cardNumber,
    cardExpirationDate = cardExpirationDate,
    cardCVC = "",
    cardDocument = cardDocument
)
