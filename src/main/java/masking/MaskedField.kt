package masking

/**
 * Values DataMasker hides in logged headers and bodies. For the key/value fields the last group of
 * the regex is the value that gets masked.
 */
enum class MaskedField(val regex: Regex) {
    PASSWORD(Regex("\"(?:password|senha|newPassword)\"\\s*:\\s*\"([^\"]*)\"", RegexOption.IGNORE_CASE)),
    EMAIL(Regex("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}")),
    CREDIT_CARD_NUMBER(Regex("\\b(?:\\d[ -]?){13,19}\\b")),
    CREDIT_CARD_CVV(Regex("\"(?:cvv|securityCode)\"\\s*:\\s*\"([^\"]*)\"", RegexOption.IGNORE_CASE))
}
