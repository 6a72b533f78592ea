/*
 * Sealed parent of the voucher screen states, built on UiError.
 */
package app.voucher

import app.base2.UiError

sealed class VoucherState : UiError()
