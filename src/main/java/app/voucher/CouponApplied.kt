package app.voucher

import cart.CartItem

/**
 * The coupon was accepted; item is the cart with its discount.
 */
data class CouponApplied(val item: CartItem) : VoucherState()
