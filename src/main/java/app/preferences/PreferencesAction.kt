/*
 * The two actions PreferencesViewModel handles: load, or save a string list.
 */
package app.preferences

import app.base2.UiAction

sealed class PreferencesAction : UiAction {
  object Load : PreferencesAction()
  data class Save(val preferences: List<String>) : PreferencesAction()
}
