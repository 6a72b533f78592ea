/*
 * Turns zip-code actions into address screen states. Validation asks the catalog gateway whether
 * the code is served. Submission looks up the address, may sync it to the cart, then reports the
 * outcome. Every handler first emits Clear, so an earlier result is dropped before the new one
 * arrives. Lookup, validation and cart-sync failures all emit the same localized error message.
 */
package app.address4

import android.content.Context
import app.account2.AccountDomain
import app.checkout2.CheckoutRemoteSource
import app.order.OrderService
import app.ui.state.BaseViewModel
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.core.models.requests.AddressBody
import com.ellaria.mercadocarne.core.models.responses.Order
import kotlin.coroutines.cancellation.CancellationException
import result.onError
import result.onSuccess
import user.UserDataSource
import zipcode.CatalogGateway
import zipcode.ZipCodeAction

class ZipCodeViewModel(
    private val context: Context,
    private val accountDomain: AccountDomain,
    private val userDomain: UserDataSource,
    private val orderDomain: OrderService,
    private val checkoutDomain: CheckoutRemoteSource,
    private val zipCodeData: CatalogGateway,
) : BaseViewModel<AddressAction, ZipCodeAction>() {

    override suspend fun handleAction(action: ZipCodeAction) {
        when (action) {
            is ZipCodeAction.Validate -> validateZipCode(action)
            is ZipCodeAction.Submit -> update(action)
        }
    }

    private suspend fun update(action: ZipCodeAction.Submit) {
        emitState { AddressAction.Clear }

        val zipCode = action.zipCode
        // The lookup's success value is used twice: as the postal code sent to the cart and as the
        // payload of AddressUpdated.
        userDomain.findAddressByZipCode(zipCode).onSuccess {
            val isLogged = accountDomain.isLoggedIn()
            // A null result and a failed result both give a null cart id, so the cart sync is
            // skipped in either case.
            val cartId = orderDomain.getCartId()?.getOrNull()
            // Only an existing cart of a logged-in user gets the new address
            if (!cartId.isNullOrEmpty() && isLogged) {
                try {
                    updateCart(cartId, it)
                } catch (e: CancellationException) {
                    // Rethrown so that cancelling the coroutine is not shown as a zip-code error.
                    throw e
                } catch (e: Exception) {
                    emitState { AddressAction.AddressFailure(context.getString(R.string.error_zipcode)) }
                    // Returning here skips AddressUpdated, so a failed cart sync never also
                    // reports success.
                    return@onSuccess
                }
            }

            emitState { AddressAction.AddressUpdated(it) }
        }.onError {
            emitState { AddressAction.AddressFailure(context.getString(R.string.error_zipcode)) }
        }
    }

    private suspend fun updateCart(cartId: String, zipCode: String): Order {
        val body = AddressBody(
            country = "BRA",
            postalCode = zipCode
        )
        // getOrThrow turns a failed sync into an exception, which the caller's catch maps to
        // AddressFailure.
        return checkoutDomain.syncAddress(cartId, body).getOrThrow()
    }

    private suspend fun validateZipCode(action: ZipCodeAction.Validate) {
        emitState { AddressAction.Clear }
        zipCodeData.validateZipCode(action.zipCode).onSuccess {
            // An available code emits Reset and an unavailable one emits Cancel. Only a failed
            // request reaches the error branch.
            if (it.isAvailable) {
                emitState { AddressAction.Reset }
            } else {
                emitState { AddressAction.Cancel }
            }
        }.onError {
            emitState { AddressAction.AddressFailure(context.getString(R.string.error_zipcode)) }
        }
    }
}
