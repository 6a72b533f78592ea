/*
 * Clears any error on fantasyNameLayout when renderState receives it.
 */
package registration2

object FantasyNameValid : FormState()
