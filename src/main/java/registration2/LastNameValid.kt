/*
 * Clears any error on personLastNameLayout when renderState receives it.
 */
package registration2

object LastNameValid : FormState()
