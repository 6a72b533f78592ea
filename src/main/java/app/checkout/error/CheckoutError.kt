/*
 * Lists checkout failure kinds: a generic fallback, invalid input fields, entities that were not
 * found, an exceeded purchase and unavailable products.
 */
package app.checkout.error

enum class CheckoutError {
    GENERIC, INVALID_STREET, INVALID_LAST_NAME, INVALID_PHONE, INVALID_DELIVERY, INVALID_CARD_NUMBER, NOT_FOUND_ORDER_FORM, NOT_FOUND_PRODUCT, NOT_FOUND_COUPON, NOT_FOUND_STORE, PURCHASE_EXCEEDED, UNAVAILABLE_PRODUCTS
}
