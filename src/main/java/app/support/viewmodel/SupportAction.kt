/*
 * One request, loading support preferences, which SupportViewModel matches exhaustively.
 */
package app.support.viewmodel

import app.base2.UiAction

sealed class SupportAction : UiAction {
    object LoadPreferences : SupportAction()
}
