/*
 * A single state during which the voucher screen shows its loading animation.
 */
package app.voucher

object LoadingState: VoucherState()
