package developer.refreshtoken

import app.base2.UiAction

/**
 * The token test's actions: show the stored user token, or store a broken token (and a broken
 * password with it) so the next request goes through the token refresh.
 */
sealed class ProfileAction : UiAction {
    object LoadToken : ProfileAction()
    object InvalidateToken : ProfileAction()
    object InvalidateRefreshToken : ProfileAction()
}
