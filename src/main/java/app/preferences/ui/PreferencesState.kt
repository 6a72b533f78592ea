/*
 * Lists the states of the preferences screen as UiError subtypes: loading, empty, a loaded list of
 * items, or a failure carrying a message and a PreferencesAction.
 */
package app.preferences.ui

import app.base2.UiError
import app.preferences.PreferencesAction
import com.ellaria.mercadocarne.client.features.preferences.models.PreferencesItem

sealed class PreferencesState : UiError() {
    object Loading : PreferencesState()
    object Empty : PreferencesState()
    data class Failure(val message: String, val action: PreferencesAction) :
        PreferencesState()
    data class Preferences(val data: List<PreferencesItem>) : PreferencesState()
}
