/*
 * LoadProfileAction is the only action, so loadState needs no else.
 */
package app.qrcode

import app.base2.UiAction

sealed class QrCodeAction : UiAction {
    object LoadProfileAction : QrCodeAction()
}
