/*
 * Checks one DataMasker, set up with four MaskedField kinds, against a login body, a checkout body
 * and a header map, comparing the exact masked output each time. Hidden values become six stars
 * whatever their length: the eight-character password and the three-digit CVV both come out as six
 * stars.
 */
package masking

import org.junit.Assert.assertEquals
import org.junit.Test

/** The network log masks what a buyer types at login and checkout before any provider sees it. */
class DataMaskerTest {

    private val masker = DataMasker(
        listOf(MaskedField.PASSWORD, MaskedField.EMAIL, MaskedField.CREDIT_CARD_NUMBER, MaskedField.CREDIT_CARD_CVV)
    )

    @Test
    fun loginBodyHidesPasswordAndEmail() {
        assertEquals(
            "{\"login\":\"ana*****ria@shop.com\",\"password\":\"******\"}",
            masker.mask("{\"login\":\"ana.maria@shop.com\",\"password\":\"segredo1\"}")
        )
    }

    @Test
    fun checkoutBodyKeepsOnlyTheCardEndsAndHidesTheCvv() {
        assertEquals(
            "{\"cardNumber\":\"4111 **** **** 1234\",\"validationCode\":\"******\"}",
            masker.mask("{\"cardNumber\":\"4111 1111 1111 1234\",\"validationCode\":\"123\"}")
        )
    }

    @Test
    fun headersAreMaskedValueByValue() {
        // A short local part such as "ana" becomes two stars, and the Accept header matches no
        // masked field, so it is left as it was.
        assertEquals(
            mapOf("email" to "**@shop.com", "Accept" to "application/json"),
            masker.maskValues(mapOf("email" to "ana@shop.com", "Accept" to "application/json"))
        )
    }
}
