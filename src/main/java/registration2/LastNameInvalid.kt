/*
 * Shows the invalid-last-name error on personLastNameLayout when rendered.
 */
package registration2

object LastNameInvalid : FormState()
