/*
 * Maps a checkout response into checkout items. The new cart goes through toOrderModel, and each
 * payment authorization and its optional result pass through the two helpers below. Redirect url
 * and order id are copied unchanged.
 */
package app.mapper

import app.checkout.CheckoutItem
import app.checkout.PaymentAuthorizationItem
import app.checkout.PaymentAuthorizationResultItem
import com.ellaria.mercadocarne.core.models.responses.Checkout
import com.ellaria.mercadocarne.core.models.responses.PaymentAuthorization
import com.ellaria.mercadocarne.core.models.responses.PaymentAuthorizationResult

fun Checkout.toCheckoutModel() = CheckoutItem(
    redirectUrl = redirectUrl,
    orderId = orderId,
    cart = newCart.toOrderModel(),
    paymentAuthorizationAppCollection = paymentAuthorizationAppCollection?.map {
        // Runs only when the response has an authorization collection; otherwise the whole field
        // stays null rather than empty.
        it.toAuthorizationModel()
    },
)

/**
 * A missing result stays null; a present one is converted field by field.
 */
fun PaymentAuthorization.toAuthorizationModel() = PaymentAuthorizationItem(
    appName = appName,
    result = result?.toAuthorizationResultModel()
)

/**
 * Copies every field unchanged, with no decoding or date formatting.
 */
fun PaymentAuthorizationResult.toAuthorizationResultModel() = PaymentAuthorizationResultItem(
    code = code,
    qrCodeBase64Image = qrCodeBase64Image,
    expiresAt = expiresAt,
    paymentId = paymentId,
    transactionId = transactionId
)
