package com.ellaria.mercadocarne.core.models.responses

/**
 * The payment method kinds: card brands, found from the card number, and the wallets, found from
 * the payment type's name. type is the brand as the server names it, display the name it shows.
 */
enum class PaymentMethodType(val type: String, val display: String, private val prefix: Regex?) {
    // Elo before Visa: some Elo ranges start with 4.
    ELO("elo", "Elo", Regex("^(401178|401179|431274|438935|451416|457393|457631|457632|504175|506[67]\\d{2}|509\\d{3}|627780|636297|636368|6500(3[1-9]|4\\d|5[01])|650(4[0-9]{2}|5[0-3]\\d)|65070\\d|65072\\d|6509[0-2]\\d|6516[5-7]\\d|6550[0-5]\\d)")),
    AMEX("amex", "American Express", Regex("^3[47]")),
    MASTERCARD("mastercard", "Mastercard", Regex("^(5[1-5]|2(2[2-9]|[3-6]\\d|7[01]|720))")),
    VISA("visa", "Visa", Regex("^4")),
    PICPAY("picpay", "PicPay", null),
    PIX("pix", "Pix", null),
    UNKNOWN("", "", null);

    companion object {
        /** The card brand of a card number; UNKNOWN when none matches. */
        fun find(cardNumber: String?): PaymentMethodType {
            val digits = cardNumber.orEmpty().filter { it.isDigit() }
            return values().firstOrNull { it.prefix?.containsMatchIn(digits) == true } ?: UNKNOWN
        }

        /** The method a payment type's name stands for, by constant name or shown name. */
        fun findByName(name: String?): PaymentMethodType =
            values().firstOrNull { it != UNKNOWN && (it.name.equals(name, true) || it.display.equals(name, true)) } ?: UNKNOWN

        fun displayType(name: String?): PaymentMethodType = findByName(name)
    }
}
