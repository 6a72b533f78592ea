/*
 * Masks sensitive data in text: each configured field rewrites the output of the one before it,
 * matching with a regex from MaskedField and replacing through one object per kind.
 */
package masking

class DataMasker(private val fields: List<MaskedField>) {

    /**
     * Enmascara un texto
     */
    fun mask(text: String): String {
        // Fields chain in list order, so an empty list returns the text unchanged and a repeated
        // field is applied twice.
        var result = text

        fields.forEach { field ->
            result = maskField(result, field)
        }

        return result
    }

    /**
     * Enmascara un bloque de datos
     */
    fun maskValues(map: Map<String, String>): Map<String, String> {
        // Keys are kept; only the values are masked.
        return map.mapValues { (_, value) ->
            mask(value)
        }
    }

    private fun maskField(s: String, field: MaskedField) = when(field) {
        MaskedField.PASSWORD -> applyMask(s, MaskedField.PASSWORD.regex)

        MaskedField.EMAIL -> maskEmail(s)

        MaskedField.CREDIT_CARD_NUMBER -> maskCreditCard(s)

        MaskedField.CREDIT_CARD_CVV -> applyMask(s, MaskedField.CREDIT_CARD_CVV.regex)
    }

    private fun applyMask(text: String, regex: Regex) = regex.replace(text, KeyValueMask)

    private object KeyValueMask : Function1<MatchResult, CharSequence> {
        override fun invoke(it: MatchResult): CharSequence {
            // Group 0 is the whole match and the last group is the value; with no capture groups
            // both are the match, which is then fully replaced.
            val key = it.groups.firstOrNull()?.value
            val value = it.groups.lastOrNull()
            if (key == null || value == null) return "\"*****\": \"*****\""
            // Offset of the value inside the match: a match at 10 with its value at 22, three
            // chars long, has chars 12 to 15 replaced by ******.
            val start = value.range.first - it.range.first
            return key.replaceRange(start, start + value.value.length, "******")
        }
    }

    private fun maskEmail(s: String) = MaskedField.EMAIL.regex.replace(s, EmailMask)

    private object EmailMask : Function1<MatchResult, CharSequence> {
        override fun invoke(it: MatchResult): CharSequence {
            val (user, domain) = it.value.split("@")

            val userSlug = when(user.length) {
                0,1,2,-> "***"

                3, 4, 5, 6 -> "*${user.substring(1, 1)}*"

                else -> {
                    // Longer names keep three chars at each end: johnsmith becomes joh*****ith.
                    val first = user.take(3)
                    val last = user.takeLast(3)
                    "${first}*****$last"
                }
            }

            return "$userSlug@$domain"
        }
    }

    private fun maskCreditCard(s: String) = MaskedField.CREDIT_CARD_NUMBER.regex.replace(s, CardNumberMask)

    private object CardNumberMask : Function1<MatchResult, CharSequence> {
        override fun invoke(it: MatchResult): CharSequence {
            // Counts every char, spaces too: 4111 1111 1111 1234 becomes 4111 **** **** 1234.
            return if(it.value.length > 8){
                val first = it.value.take(4)
                val last = it.value.takeLast(4)
                "$first **** **** $last"
            } else "**** **** **** ****"

        }
    }
}
