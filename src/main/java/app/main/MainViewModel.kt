/*
 * A view model that turns each incoming NotificationState into a flow of NotificationAction
 * values, exposed to the UI as LiveData. Idle reloads the stored customer profile and subscribes
 * the push token. Empty loads the cart count. ChannelInfo chooses between creating a notification
 * channel and asking for opt-in or permission, recording each request in preferences. Cleared
 * fetches the push token, subscribes it, sets the push consent on the customer record and caches
 * the saved profile. Most failures end in Dismiss, while a cart failure emits Failure carrying the
 * Empty state.
 */
package app.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.account2.AccountDomain
import app.base2.BaseViewModel2
import app.core.ext.emit
import app.core.ext.emitResponse
import app.data2.DataBox
import app.deeplink4.CampaignType
import app.preference.interactors.GetNotificationOptInRequestedInteractor
import app.preference.interactors.GetNotificationPermissionRequestedInteractor
import app.preference.interactors.SetNotificationOptInRequestedInteractor
import app.preference.interactors.SetNotificationPermissionRequestedInteractor
import notification.NotificationState
import app.notification2.EmailChecker
import app.notification2.NotificationChannelApi
import app.notification2.TokenProvider
import app.notification2.TopicSubscriber
import app.notification4.NotificationAction
import app.order.OrderService
import com.ellaria.mercadocarne.core.models.requests.NotificationChannel
import com.ellaria.mercadocarne.core.models.responses.Profile
import com.ellaria.mercadocarne.core.models.responses.User
import user.UserDataSource
import java.util.Date
import kotlinx.coroutines.flow.Flow

class MainViewModel(
    private val orderDomain: OrderService,
    private val accountDomain: AccountDomain,
    private val userDomain: UserDataSource,
    private val getNotificationPermissionRequestedInteractor: GetNotificationPermissionRequestedInteractor,
    private val setNotificationPermissionRequestedInteractor: SetNotificationPermissionRequestedInteractor,
    private val getNotificationOptInRequestedInteractor: GetNotificationOptInRequestedInteractor,
    private val setNotificationOptInRequestedInteractor: SetNotificationOptInRequestedInteractor,
    private val getNotificationTokenInteractor: TokenProvider,
    private val registerNotificationTokenInteractor: TopicSubscriber,
    private val getNotificationPermissionInteractor: EmailChecker,
    private val createNotificationChannelInteractor: NotificationChannelApi
) : BaseViewModel2<NotificationAction, NotificationState>() {

    /**
     * The when has no else branch, so a new NotificationState subtype needs a branch here before
     * this compiles.
     */
    override suspend fun handle(action: NotificationState): LiveData<NotificationAction> {
        val actions = when (action) {
            is NotificationState.Idle -> updateUser()
            is NotificationState.Empty -> loadCart()
            is NotificationState.ChannelInfo -> enableNotificationsIfNeeded(action)
            is NotificationState.Cleared -> registerNotificationToken(action)
        }
        return actions.asLiveData()
    }

    private suspend fun enableNotificationsIfNeeded(action: NotificationState.ChannelInfo) =
        DataBox.of(accountDomain.getUser()).emitResponse(
            onSuccess = { profile ->
                // no stored profile
                if (profile == null) {
                    emit(NotificationAction.Dismiss)

                } else {
                    // A failed or null result counts as no permission, and the same holds for both
                    // preference flags below.
                    val hasPermission = getNotificationPermissionInteractor
                        .checkEmail(CampaignType.PROMOTION.value)
                        .getOrNull() ?: false

                    val isPushHandshakeDone = getNotificationPermissionRequestedInteractor
                        .execute()
                        .getOrNull() ?: false

                    val isUserOptInDone = getNotificationOptInRequestedInteractor
                        .execute()
                        .getOrNull() ?: false

                    // Opt-in is checked first, then permission. Example: if opt-in was never
                    // requested and the profile has no "subscrip_push" consent, the code records
                    // opt-in as requested and emits ClearAll. On the next ChannelInfo that flag
                    // reads true, so the code moves on to the permission gate.
                    if (isUserOptInDone || isPushConsentGranted(profile)) {
                        if (isPushHandshakeDone || hasPermission) {
                            // The channel id and importance both come from the channel type, and
                            // the name and description come straight from the action.
                            val channel = NotificationChannel(
                                id = action.channelType.value,
                                importance = action.channelType.priority,
                                name = action.channelName,
                                description = action.channelDescription
                            )

                            createNotificationChannelInteractor.updateChannel(channel)

                            emit(NotificationAction.Opened)

                        } else {
                            // The flag is stored before Retry is emitted, so the next ChannelInfo
                            // passes this gate even if nothing else changed.
                            setNotificationPermissionRequestedInteractor
                                .execute(true)
                            emit(NotificationAction.Retry)
                        }

                    } else {
                        setNotificationOptInRequestedInteractor
                            .execute(true)
                        emit(NotificationAction.ClearAll)
                    }
                }
            },
            onError = {
                emit(NotificationAction.Dismiss)
            }
        )

    /**
     * Returns false when no consent has the key "subscrip_push"; otherwise it returns that
     * consent's value.
     */
    private fun isPushConsentGranted(profile: Profile): Boolean {
        val consent = profile.consents.find { consent -> consent.key == "subscrip_push" }
        return consent?.value ?: false
    }

    /**
     * On failure the action carries NotificationState.Empty, the state that produced it.
     */
    private suspend fun loadCart() =
        orderDomain.getCartCount().emitResponse(
            onSuccess = {
                emit(NotificationAction.CartChanged(it))
            },
            onError = {
                emit(NotificationAction.Failure(it, NotificationState.Empty))
            }
        )

    private suspend fun registerNotificationToken(action: NotificationState.Cleared): Flow<NotificationAction> =
        getNotificationTokenInteractor.fetchToken().emit(
            action,
            onSuccess = {
                val token = accountDomain.getToken()

                // no stored token
                if (token == null) {
                    emit(NotificationAction.Dismiss)

                } else {
                    // The topic subscription happens before the profile fetch, so it stays in
                    // place even if the fetch below throws.
                    registerNotificationTokenInteractor.subscribeToTopic(it)

                    // getOrThrow throws when the customer fetch fails, instead of emitting Dismiss
                    // as the token-missing branch does.
                    val profile = userDomain.getCustomer(token).getOrThrow()
                    val updatedUser = buildUserWithPushConsent(token, profile)
                    val response = userDomain.updateCustomer(updatedUser)

                    // The local profile is saved only when the server update succeeds.
                    // NotificationRegistered below is emitted either way.
                    if (response.isSuccess) {
                        accountDomain.saveProfile(updatedUser.profile)
                    }

                    // A null userProfileId becomes an empty string in the emitted action.
                    emit(
                        NotificationAction.NotificationRegistered(
                            token = it,
                            userId = profile.userProfileId.orEmpty()
                        )
                    )
                }
            },
            onError = {
                emit(NotificationAction.Dismiss)
            }
        )

    private suspend fun updateUser() =
        DataBox.of(accountDomain.getToken()).emitResponse(
            onSuccess = {
                // no stored token
                if (it == null) {
                    emit(NotificationAction.Dismiss)

                } else {
                    // getOrThrow throws on a failed customer fetch, so the profile save and token
                    // subscription below are skipped.
                    val profile = userDomain.getCustomer(it).getOrThrow()

                    accountDomain.saveProfile(profile)

                    // A failed or null push token is ignored here, and Refresh is still emitted.
                    getNotificationTokenInteractor
                        .fetchToken()
                        .getOrNull()
                        ?.let { id ->
                            registerNotificationTokenInteractor.subscribeToTopic(id)
                        }

                    emit(NotificationAction.Refresh)
                }
            },
            onError = {
                emit(NotificationAction.Dismiss)
            }
        )

    /**
     * Only consents keyed "subscrip_push" are set to true. If the profile has no such entry, none
     * is added, so the consent stays absent. expiresAt is the current time, and the privacy,
     * completeness and first-access flags are fixed values, whatever the fetched profile held.
     */
    private fun buildUserWithPushConsent(token: String, profile: Profile): User {
        val updatedConsents = profile.consents.map {
            if (it.key == "subscrip_push") {
                it.copy(value = true)
            } else {
                it
            }
        }

        return User(
            token = token,
            expiresAt = Date(),
            acceptedPrivacyPolicy = true,
            profile = profile.copy(consents = updatedConsents),
            isComplete = true,
            isFirstAccess = false,
        )
    }
}
