/*
 * Clears any error on personPhoneLayout when renderState receives it.
 */
package registration2

object PhoneValid : FormState()
