/*
 * The UI actions for vouchers; its only case carries the code to add.
 */
package voucher

import app.base2.UiAction

sealed class VoucherAction : UiAction {
    data class Add(val code: String) : VoucherAction()
}
