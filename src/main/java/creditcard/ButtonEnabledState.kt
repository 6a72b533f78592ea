/*
 * Singleton state telling the fragment to enable the add-card button.
 */
package creditcard

object ButtonEnabledState : UiState()
