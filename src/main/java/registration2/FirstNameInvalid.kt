/*
 * Shows the invalid-first-name error on personNameLayout when rendered.
 */
package registration2

object FirstNameInvalid : FormState()
