package payment

import cards.CreditCardEntity
import com.ellaria.mercadocarne.core.models.responses.PaymentMethod

/**
 * This is a field-for-field copy; only these six card fields carry over.
 */
fun CreditCardEntity.toPaymentMethod() =
    PaymentMethod(
        id = id,
        paymentType = paymentType,
        imageUrl = imageUrl,
        accountId = accountId,
        marketBrand = marketBrand,
        market = market
    )
