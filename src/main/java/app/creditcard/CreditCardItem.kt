/*
 * Holds one card's number, holder, expiration date and document as strings.
 */
package app.creditcard

data class CreditCardItem(
    val cardNumber: String,
    val cardHolder: String,
    val cardExpirationDate: String,
    val cardDocument: String
)
