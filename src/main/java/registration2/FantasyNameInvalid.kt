/*
 * Shows the invalid-fantasy-name error on fantasyNameLayout when rendered.
 */
package registration2

object FantasyNameInvalid : FormState()
