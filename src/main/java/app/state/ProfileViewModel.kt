/*
 * Routes each incoming OrderState action through handleAction to one private loader, which calls
 * an account, order, address, token, payment or notification dependency and turns its result into
 * a flow of AuthState values. Successful profile, id, address and payment loads are written to
 * saved state under fixed string keys, and a successful logout clears that state. Failures in most
 * loaders emit a fallback state such as Guest, Initial or Loading. Logout is the exception:
 * getOrThrow lets a failed account logout escape as an exception.
 */
package app.state

import app.account2.AccountDomain
import address.AddressRepository
import androidx.lifecycle.SavedStateHandle
import app.base2.BaseViewModel
import com.ellaria.mercadocarne.core.models.responses.Order
import app.core.ext.emit
import app.core.ext.emitResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.mapper.fromAddress
import app.mapper.toOrderItem
import app.mapper.toPaymentMethod
import app.mapper.toProfileModel
import app.notification2.TokenProvider
import app.notification2.TopicStatusChecker
import app.order.OrderService
import app.usecase.GetPaymentMethodsUseCase
import api.user.TokenService

class ProfileViewModel(
    handle: SavedStateHandle,
    private val accountDomain: AccountDomain,
    private val orderDomain: OrderService,
    private val getAddressesInteractor: AddressRepository,
    private val qrCodeInteractor: TokenService,
    private val paymentInteractor: GetPaymentMethodsUseCase,
    private val notificationTokenInteractor: TokenProvider,
    private val unregisterNotificationTokenInteractor: TopicStatusChecker
) : BaseViewModel<AuthState, OrderState>(handle) {

    /**
     * The when is used as an expression and has no else branch, so it compiles only while it
     * covers every OrderState subtype. Each action goes to exactly one loader.
     */
    override suspend fun handleAction(action: OrderState): Flow<AuthState> = when (action) {
        is OrderState.Empty -> loadProfile()
        is OrderState.Submitting -> loadMyId(action)
        is OrderState.Cancelled -> loadAddress(action)
        is OrderState.Delivered -> loadPaymentMethod(action)
        is OrderState.Shipped -> loadFirebaseToken(action)
        is OrderState.Draft -> logout(action)
        is OrderState.Loaded -> buyAgain(action)
    }

    private suspend fun buyAgain(action: OrderState.Loaded): Flow<AuthState> {
        val recentOrder = action.items
        // The order id comes from the first item's policy. An empty item list falls back to id 0
        // and an empty item list is still sent.
        val orderId = recentOrder.firstOrNull()?.policy ?: 0
        val items = recentOrder.map { it.toOrderItem() }
        // On success, only the order's totalProducts is kept, as CountLoaded. Errors carry their
        // message in LoadFailed.
        return orderDomain.addItemsToOrder(orderId,items)
            .emitResponse<Order, AuthState>(
                onSuccess = { order ->
                    emit(
                        CountLoaded(
                            order.totalProducts
                        )
                    )
                },
                onError = { emit(LoadFailed(it.message)) }
            )
    }

    private suspend fun loadAddress(action: OrderState.Cancelled): Flow<AuthState> {
        // An empty address list gives a null model. That null is still saved under STATE_ADDRESS
        // and emitted, which overwrites any earlier address.
        return getAddressesInteractor.getAddresses().emit(
            action = action,
            onSuccess = { addresses ->
                // Only the first address is kept and shown
                val addressModel = addresses.firstOrNull()?.fromAddress()
                saveState("STATE_ADDRESS", addressModel)
                emit(ProfileLoaded(addressModel))
            },
            onError = { emit(Guest) }
        )
    }

    private suspend fun loadFirebaseToken(action: OrderState.Shipped): Flow<AuthState> {
        // A failed token fetch still emits FirebaseTokenLoaded, so observers receive the same
        // state type on both paths.
        return notificationTokenInteractor.fetchToken().emit(
            action = action,
            onSuccess = { emit(FirebaseTokenLoaded(it)) },
            onError = { emit(FirebaseTokenLoaded("")) }
        )
    }

    private suspend fun loadMyId(action: OrderState.Submitting): Flow<AuthState> {
        // With no signed-in user, document becomes null and is sent as 0, and the email is sent
        // empty. The request is made either way.
        val document = accountDomain.getUser()?.document?.toBigInteger()
        val email = accountDomain.getUser()?.email.orEmpty()
        return qrCodeInteractor.requestToken(
            document ?: 0.toBigInteger(),
            email,
        ).emit(
            action,
            onSuccess = {
                saveState("STATE_ID",it)
                emit(TokenLoaded(it))
            },
            onError = { emit(Initial) }
        )
    }

    private suspend fun loadPaymentMethod(action: OrderState.Delivered): Flow<AuthState> {
        // With no user, the payment lookup runs with an empty email.
        val email = accountDomain.getUser()?.email.orEmpty()
        return paymentInteractor(email).emit(
            action,
            onSuccess = { payments ->
                // Only the first payment method is kept and shown
                val paymentData = payments.firstOrNull()?.toPaymentMethod()
                saveState("STATE_PAYMENT",paymentData)
                emit(ConfigLoaded(paymentData))
            },
            onError = { emit(Loading) }
        )
    }

    private suspend fun loadProfile(): Flow<AuthState> {
        return flow {
            // A null user emits Checking and saves nothing. Otherwise the profile model is saved
            // under STATE_PROFILE before LoggedIn is emitted.
            val user = accountDomain.getUser()
            if (user == null) {
                emit(AuthState.Checking)
            } else {
                saveState("STATE_PROFILE",user.toProfileModel())
                emit(AuthState.LoggedIn(user.toProfileModel()))
            }
        }
    }

    /**
     * The notification token is fetched first so the topic check can use it. If the fetch fails,
     * onError still attempts the account logout, so a missing token does not block logging out.
     */
    private suspend fun logout(action: OrderState.Draft): Flow<AuthState> {
        return notificationTokenInteractor
            .fetchToken()
            .emit(
                action = action,
                onSuccess = { token ->
                    // A missing topic result counts as a failed logout
                    unregisterNotificationTokenInteractor.isSubscribedToTopic(token)
                        .getOrNull()
                        ?.let {
                            // A true logout result clears all saved keys before Checking is
                            // emitted. A false result leaves saved state untouched and emits
                            // LoggedOut.
                            if (accountDomain.logout().getOrThrow()) {
                                clearState()
                                emit(AuthState.Checking)
                            } else {
                                emit(AuthState.LoggedOut)
                            }
                        } ?: emit(AuthState.LoggedOut)
                },
                onError = {
                    if (accountDomain.logout().getOrThrow()) {
                        // This mirrors the success path: saved state is cleared before Checking is
                        // emitted, and a false logout result leaves it in place.
                        clearState()
                        emit(AuthState.Checking)
                    } else {
                        emit(AuthState.LoggedOut)
                    }
                }
            )
    }
    fun onConnectivityChanged(isConnected: Boolean) {
    }

    companion object
}
