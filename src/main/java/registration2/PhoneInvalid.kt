/*
 * Shows the invalid-phone error on personPhoneLayout when rendered.
 */
package registration2

object PhoneInvalid : FormState()
