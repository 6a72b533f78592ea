package creditcard

import com.ellaria.mercadocarne.core.models.responses.PaymentMethodType
import com.ellaria.mercadocarne.core.models.responses.PaymentMethodType.AMEX
import com.ellaria.mercadocarne.core.models.responses.PaymentMethodType.ELO
import com.ellaria.mercadocarne.core.models.responses.PaymentMethodType.MASTERCARD
import com.ellaria.mercadocarne.core.models.responses.PaymentMethodType.UNKNOWN
import com.ellaria.mercadocarne.core.models.responses.PaymentMethodType.VISA
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import validation.DefaultValidator

/** The card form's rules: brand from the number, the Luhn check, the security code and the holder's CPF. */
class CardRulesTest {

    @Test
    fun theNumberGivesTheBrandAndAnInvalidNumberNone() {
        mapOf(
            "4111 1111 1111 1111" to VISA,
            "5555-5555-5555-4444" to MASTERCARD,
            "378282246310005" to AMEX,
            "6362970000457013" to ELO,
            // One digit off fails the Luhn check; too short or not digits is no card either.
            "4111 1111 1111 1112" to UNKNOWN,
            "4111 1111" to UNKNOWN,
            "abcd efgh ijkl mnop" to UNKNOWN,
            null to UNKNOWN,
        ).forEach { (number, brand) -> assertEquals(number, brand, PaymentMethodType.find(number)) }
    }

    @Test
    fun securityCodeLengthFollowsTheBrandAndTheListNamesMatch() {
        assertTrue(AMEX.cvvPattern.matches("1234"))
        assertFalse(AMEX.cvvPattern.matches("123"))
        assertTrue(VISA.cvvPattern.matches("123"))
        assertFalse(VISA.cvvPattern.matches("12a"))
        // The payment-methods endpoint names the systems as the enum displays them.
        assertEquals(MASTERCARD, PaymentMethodType.findByName("mastercard"))
        assertEquals("pix", PaymentMethodType.displayType("Pix"))
        assertEquals(UNKNOWN, PaymentMethodType.findByName("Boleto"))
    }

    @Test
    fun holderDocumentAndExpiryChecks() {
        val validator = DefaultValidator()
        assertTrue(validator.isValidDocument("390.533.447-05"))
        assertFalse(validator.isValidDocument("390.533.447-06"))
        assertTrue(validator.hasMinLength("Ana", 3))
        assertFalse(validator.hasMinLength("An", 3))
        // The card form's expiry pattern: month 01-12, then a two- or four-digit year.
        val expiry = Regex("(0[1-9]|1[0-2])\\/?([0-9]{4}|[0-9]{2})")
        assertTrue(validator.matchesRegex("12/30", expiry))
        assertFalse(validator.matchesRegex("13/30", expiry))
    }
}
