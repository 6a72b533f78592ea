/*
 * Turns each PreferencesAction into emitted PreferencesState values, and both actions are keyed by
 * the current user's email. Load shows Loading, then either mapped preference items or a failure.
 * Save emits Empty on success or a failure.
 */
package app.preferences

import app.account2.AccountDomain
import app.base2.BaseViewModel
import app.core.ext.emit
import app.core.ext.emitResponse
import app.mapper.toPreferencesItem
import app.preferences.ui.PreferencesState
import app.preference.usecases.GetPreferencesUseCase
import app.preference.usecases.UpdatePreferencesUseCase

class PreferencesViewModel(
  private val accountDomain: AccountDomain,
  private val getPreferencesUseCase: GetPreferencesUseCase,
  private val updatePreferencesUseCase: UpdatePreferencesUseCase,
) : BaseViewModel<PreferencesState, PreferencesAction>() {
  /**
   * The when expression must cover every subtype of the sealed action type, so a new action fails
   * to compile until it is handled here.
   */
  override suspend fun loadState(action: PreferencesAction) = when (action) {
    is PreferencesAction.Load -> loadPreferences(action = action)
    is PreferencesAction.Save -> updatePreferences(action = action)
  }

  /**
   * With no user or email, an empty string is passed and the use case still runs. Failures keep
   * the action, and their message falls back to toString when no localized message exists.
   */
  private suspend fun loadPreferences(action: PreferencesAction.Load) = emit(
    call = getPreferencesUseCase(
      userEmail = accountDomain.getUser()?.email.orEmpty()
    ),
    action = action,
    onLoading = {
      emit(PreferencesState.Loading)
    },
    onSuccess = {
      emit(PreferencesState.Preferences(it.map { preference -> preference.toPreferencesItem() }))
    },
    onError = {
      emit(PreferencesState.Failure(it.localizedMessage ?: it.toString(), action))
    }
  )

  private suspend fun updatePreferences(action: PreferencesAction.Save) = updatePreferencesUseCase(
    userEmail = accountDomain.getUser()?.email.orEmpty(),
    userPreferences = action.preferences
  ).emitResponse(
    onSuccess = {
      emit(PreferencesState.Empty)
    },
    onError = {
      emit(PreferencesState.Failure(it.localizedMessage ?: it.toString(), action))
    }
  )
}
