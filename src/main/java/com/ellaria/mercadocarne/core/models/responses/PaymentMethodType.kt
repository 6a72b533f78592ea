package com.ellaria.mercadocarne.core.models.responses

/**
 * The payment systems the checkout knows: display is the name the payment-methods endpoint gives,
 * type its group ("credit_card" for the card brands), cvvPattern what the card's security code
 * looks like.
 */
enum class PaymentMethodType(val display: String, val type: String, val cvvPattern: Regex) {
    VISA("Visa", "credit_card", Regex("^\\d{3}$")),
    MASTERCARD("Mastercard", "credit_card", Regex("^\\d{3}$")),
    AMEX("American Express", "credit_card", Regex("^\\d{4}$")),
    ELO("Elo", "credit_card", Regex("^\\d{3}$")),
    PICPAY("PicPay", "picpay", Regex("^\\d{3}$")),
    PIX("Pix", "pix", Regex("^\\d{3}$")),
    UNKNOWN("", "", Regex("^\\d{3,4}$"));

    companion object {
        private val ELO_BINS = Regex(
            "^(401178|401179|431274|438935|451416|457393|457631|457632|504175|627780|636297|636368|" +
                "5067\\d\\d|509\\d{3}|6500(3[1-3]|3[5-9]|4\\d|5[01])|650(4[0-3]\\d|48[5-9]|49\\d|5[0-2]\\d|53[0-8])|" +
                "6505(4[1-9]|[5-8]\\d|9[0-8])|6507(0\\d|1[0-8]|2[0-7])|6509(0[1-9]|1\\d|20)|6516(5[2-9]|[67]\\d)|" +
                "6550([01]\\d|2[1-9]|[34]\\d|5[0-8]))"
        )

        /**
         * The brand of a card number (spaces and dashes ignored). A number that is not 13 to 19
         * digits or fails the Luhn check is UNKNOWN.
         */
        fun find(cardNumber: String?): PaymentMethodType {
            val digits = cardNumber.orEmpty().replace(Regex("[\\s-]"), "")
            if (!digits.matches(Regex("^\\d{13,19}$")) || !luhn(digits)) return UNKNOWN
            return when {
                ELO_BINS.containsMatchIn(digits) -> ELO
                digits.startsWith("4") -> VISA
                digits.matches(Regex("^(5[1-5]|2[2-7]).*")) -> MASTERCARD
                digits.matches(Regex("^3[47].*")) && digits.length == 15 -> AMEX
                else -> UNKNOWN
            }
        }

        /** The entry whose display name is name (any case), or UNKNOWN. */
        fun findByName(name: String?): PaymentMethodType =
            entries.firstOrNull { it != UNKNOWN && it.display.equals(name, ignoreCase = true) } ?: UNKNOWN

        /** The group of the payment system called name. */
        fun displayType(name: String?): String = findByName(name).type

        private fun luhn(digits: String): Boolean =
            digits.reversed().mapIndexed { i, c ->
                val d = c - '0'
                if (i % 2 == 1) (d * 2).let { if (it > 9) it - 9 else it } else d
            }.sum() % 10 == 0
    }
}
