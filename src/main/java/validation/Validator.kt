/*
 * Contract for checks on dates, documents, text length and regex patterns, plus a suspending
 * card-number lookup that returns its result as a DataSource.
 */
package validation

import app.data2.DataSource
import com.ellaria.mercadocarne.core.models.responses.PaymentMethodType

interface Validator {
    fun isNotFutureDate(date: String): Boolean
    fun isValidDocument(document: String): Boolean
    suspend fun validateCreditCard(cardNumber: String?): DataSource<PaymentMethodType>
    fun isValidDateFormat(date: String): Boolean
    fun hasMinLength(text: String, minLength: Int): Boolean
    fun matchesRegex(text: String, regex: Regex): Boolean
}
