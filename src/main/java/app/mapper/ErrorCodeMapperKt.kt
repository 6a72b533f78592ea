/*
 * Translates a network checkout error code into the checkout error type that the app works with,
 * one code at a time.
 */
package app.mapper

import app.checkout.error.CheckoutError
import com.ellaria.mercadocarne.core.service.network.exceptions.ErrorCode

fun ErrorCode.toErrorType(): CheckoutError {
    return when (this) {
        ErrorCode.CHK001 -> CheckoutError.INVALID_STREET
        ErrorCode.CHK002 -> CheckoutError.INVALID_LAST_NAME
        ErrorCode.CHK003 -> CheckoutError.INVALID_PHONE
        // CHK004 and CHK005 both map to INVALID_DELIVERY, so callers cannot tell these two codes
        // apart.
        ErrorCode.CHK004 -> CheckoutError.INVALID_DELIVERY
        ErrorCode.CHK005 -> CheckoutError.INVALID_DELIVERY
        ErrorCode.CHK006 -> CheckoutError.NOT_FOUND_ORDER_FORM
        ErrorCode.CHK007 -> CheckoutError.NOT_FOUND_PRODUCT
        ErrorCode.CHK008 -> CheckoutError.NOT_FOUND_COUPON
        ErrorCode.CHK009 -> CheckoutError.NOT_FOUND_STORE
        ErrorCode.CHK010 -> CheckoutError.INVALID_CARD_NUMBER
        // Any code not listed above falls through to GENERIC.
        ErrorCode.CHK014 -> CheckoutError.PURCHASE_EXCEEDED
        else -> CheckoutError.GENERIC
    }
}
