/*
 * Singleton state telling the fragment to disable the add-card button.
 */
package creditcard

object ButtonDisabledState : UiState()
