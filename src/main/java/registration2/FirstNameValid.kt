/*
 * Clears any error on personNameLayout when renderState receives it.
 */
package registration2

object FirstNameValid : FormState()
