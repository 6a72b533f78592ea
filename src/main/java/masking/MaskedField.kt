package masking

/**
 * PASSWORD and CREDIT_CARD_CVV match a JSON "key": "value" pair whose last group is the value.
 */
enum class MaskedField(val regex: Regex) {
    PASSWORD(Regex("\"password\"\\s*:\\s*\"([^\"]*)\"")),
    EMAIL(Regex("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}")),
    CREDIT_CARD_NUMBER(Regex("\\b(?:\\d[ -]?){12,18}\\d\\b")),
    CREDIT_CARD_CVV(Regex("\"validationCode\"\\s*:\\s*\"([^\"]*)\""))
}
