/*
 * Checks, under Robolectric, which sample inputs pass the AccountValidator and the email
 * interactor. Each test body runs inside Shop.run. stopKoin after each test keeps a Koin context
 * started in one test from carrying into the next.
 */
package account.editor

import commerce.Shop
import app.validation.ValidateEmailInteractor
import app.validation.ValidatePersonDocumentInteractor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.After
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** The field rules the login screen and the profile forms rest on. */
@RunWith(RobolectricTestRunner::class)
class AccountRulesTest {

    @After
    fun stopApp() = stopKoin()

    /**
     * Uses the document interactor itself, so the document checks run the interactor's own code.
     */
    private val validator = AccountValidator(ValidatePersonDocumentInteractor())

    @Test
    fun profileFields() = Shop.run {
        assertEquals(true, validator.validateFirstName("Ana"))
        assertEquals(false, validator.validateFirstName(" A "))
        assertEquals(true, validator.validateLastName("Souza"))
        // This document and the next differ only in the last check digit, so the check digits are
        // really computed: 25 passes and 26 fails.
        assertEquals(true, validator.validateDocument("529.982.247-25"))
        assertEquals(false, validator.validateDocument("529.982.247-26"))
        // One repeated digit passes the check digits but is no CPF.
        assertEquals(false, validator.validateDocument("111.111.111-11"))
        // A number with nine digits after the area code passes, while the eight-digit form fails.
        assertEquals(true, validator.validatePhone("(11) 98765-4321"))
        assertEquals(false, validator.validatePhone("(11) 8765-4321"))
    }

    @Test
    fun dateOfBirth() = Shop.run {
        assertEquals(true, validator.validateBirthDateFormat("28/02/1990"))
        // 30 February fails the format check, so that check tests the calendar date and not just
        // the dd/MM/yyyy shape.
        assertEquals(false, validator.validateBirthDateFormat("30/02/1990"))
        assertEquals(true, validator.validateBirthDate("28/02/1990"))
        // A birth date in the future is rejected, while one in 1990 passes.
        assertEquals(false, validator.validateBirthDate("01/01/2999"))
    }

    @Test
    fun loginEmail() = Shop.run {
        val email = ValidateEmailInteractor()
        assertEquals(true, email.validate("comprador@mercadocarne.example").getOrThrow())
        // An address with nothing after the @ fails.
        assertEquals(false, email.validate("comprador@").getOrThrow())
    }
}
