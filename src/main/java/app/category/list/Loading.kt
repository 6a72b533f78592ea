/*
 * Singleton UI state that signals a load in progress.
 */
package app.category.list

object Loading : UiState()
