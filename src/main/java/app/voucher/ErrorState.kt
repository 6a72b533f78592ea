/*
 * A single stateless state that makes the voucher screen show its coupon error.
 */
package app.voucher

object ErrorState : VoucherState()
