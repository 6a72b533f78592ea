package versionlock

import app.base2.BaseViewModel
import app.base2.UiAction
import app.base2.UiError

/**
 * The version lock screen only shows the text it is given, so its view model holds no state.
 */
class VersionLockViewModel : BaseViewModel<UiError, UiAction>()
