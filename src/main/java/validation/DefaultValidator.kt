/*
 * Validates user input: dates in strict dd/MM/uuuu form, CPF documents by their check digits, text
 * length and regex matches, and card numbers through a PaymentMethodType lookup. Both date checks
 * go through one strict parser and turn its parse failure into false.
 */
package validation

import app.data2.DataSource
import app.domain.BaseDomain
import com.ellaria.mercadocarne.core.models.responses.PaymentMethodType
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.time.format.ResolverStyle

internal class DefaultValidator : BaseDomain(), Validator {

    /**
     * The STRICT resolver with the uuuu pattern rejects impossible dates such as 31/02/2024
     * instead of adjusting them. The exception is rethrown so each caller chooses its own result.
     */
    private fun parseStrictDate(date: String): LocalDate {
        return try {
            val formatter = DateTimeFormatter.ofPattern("dd/MM/uuuu")
                .withResolverStyle(ResolverStyle.STRICT)
            LocalDate.parse(date, formatter)
        } catch (e: DateTimeParseException) {
            throw e
        }
    }

    // Checks a CPF number by recomputing both of its check digits.
    private fun isValidCpf(cpf: String): Boolean {
        var weight = 10
        var sum = 0
        var checkIndex = 0
        val conClean1 = cpf.replace(".", "")
        val cleanedCpf = conClean1.replace("-", "")
        val checkDigit1: Int
        val checkDigit2: Int
        var calculatedDigit: Int
        val digitsCpf = IntArray(9)

        // Dots and hyphens are stripped first, so "123.456.789-09" becomes "12345678909", which
        // passes this length check.
        if (cleanedCpf.length != 11) {
            return false
        }

        // Strings of one repeated digit, such as 11111111111, are rejected here even though their
        // check digits would compute correctly.
        if (cleanedCpf.all { it == cleanedCpf[0] }) {
            return false
        }

        // Strings that don't parse as a number are rejected before the digits are read one by one.
        try {
            cleanedCpf.toLong()
        } catch (e: Exception) {
            return false
        }

        checkDigit1 = cleanedCpf.substring(9, 10).toInt()
        checkDigit2 = cleanedCpf.substring(10, 11).toInt()

        for (i in 9 downTo 1) digitsCpf[i - 1] = cleanedCpf.substring(i - 1, i).toInt()

        // The first check digit uses weights 10 down to 2. For 123456789 the sum is 210, 210 % 11
        // = 1, and 11 - 1 = 10, which becomes 0.
        for (i in 0..8) {
            sum += digitsCpf[i] * weight
            weight--
        }
        calculatedDigit = 11 - sum % 11
        if (calculatedDigit > 9) calculatedDigit = 0
        if (calculatedDigit != checkDigit1) return false

        sum = 0
        weight = 11
        checkIndex = 0

        // The second check digit uses weights 11 down to 2 over ten digits. With 1234567890 the
        // sum is 255, 255 % 11 = 2, and 11 - 2 = 9.
        val digitsWithCheck = digitsCpf.copyOf(10)
        digitsWithCheck[9] = checkDigit1

        while (checkIndex <= 9) {
            sum += digitsWithCheck[checkIndex] * weight
            checkIndex++
            weight--
        }

        calculatedDigit = 11 - sum % 11

        if (calculatedDigit > 9) calculatedDigit = 0

        return calculatedDigit == checkDigit2
    }

    /**
     * Today's date counts as not in the future, and a malformed date returns false.
     */
    override fun isNotFutureDate(date: String): Boolean {
        return try {
            val currentDate = LocalDate.now()
            val inputDate = parseStrictDate(date)
            !inputDate.isAfter(currentDate)
        } catch (e: DateTimeParseException) {
            false
        }
    }

    override fun isValidDocument(document: String): Boolean =
        isValidCpf(document)

    override suspend fun validateCreditCard(cardNumber: String?): DataSource<PaymentMethodType> =
        createFlow {
            emit {
                PaymentMethodType.find(cardNumber)
            }
        }

    override fun isValidDateFormat(date: String): Boolean =
        try {
            // Input shorter than 10 characters returns false without being parsed.
            if (hasMinLength(date, 10)) {
                parseStrictDate(date)
                true
            } else {
                false
            }
        } catch (e: DateTimeParseException) {
            false
        }

    override fun hasMinLength(text: String, minLength: Int): Boolean =
        text.length >= minLength

    override fun matchesRegex(text: String, regex: Regex): Boolean =
        regex.matches(text)
}
