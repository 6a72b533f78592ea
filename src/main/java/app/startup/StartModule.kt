package app.startup

import app.account2.AccountDomain
import app.account2.AccountDomainImpl
import app.main.MainViewModel
import app.notification.GetNotificationPermissionInteractor
import app.notification.GetNotificationTokenInteractor
import app.notification.RegisterNotificationTokenInteractor
import app.notification2.EmailChecker
import app.notification2.TokenProvider
import app.notification2.TopicSubscriber
import app.order.OrderDomain
import app.order.OrderService
import app.preference.interactors.GetNotificationOptInRequestedInteractor
import app.preference.interactors.GetNotificationPermissionRequestedInteractor
import app.preference.interactors.SetNotificationOptInRequestedInteractor
import app.preference.interactors.SetNotificationPermissionRequestedInteractor
import local.CartSource
import local.DeviceNotifications
import org.koin.android.ext.koin.androidContext
import app.settings.GetRemoteSettingsUseCase
import app.settings.SetupDomain
import app.settings.SupportSource
import app.support.viewmodel.SupportViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import user.UserDataSource
import user.UserDomain
import versionlock.VersionLockViewModel

/**
 * What the start needs beyond the other modules: the splash's version check and the support
 * contacts (both SetupDomain), the version lock's and the main screen's view models, and what the
 * main screen's notification opt-in uses (the device's notification settings, the push token,
 * the asked-once flags), and the account, customer and cart domains it reads, which no other
 * module provides.
 */
object StartModule {
    fun createModule(): Module = module {
        single { SetupDomain(get()) } bind GetRemoteSettingsUseCase::class bind SupportSource::class
        viewModel { VersionLockViewModel() }
        // The support contacts the splash's gateway error offers.
        viewModel { SupportViewModel(get()) }
        single<AccountDomain> { AccountDomainImpl(get(), get()) }
        single<UserDataSource> { UserDomain(get(), get()) }
        single<OrderService> { OrderDomain(get(), get()) }
        single<CartSource> { DeviceNotifications(androidContext()) }
        factory<EmailChecker> { GetNotificationPermissionInteractor(get()) }
        factory<TokenProvider> { GetNotificationTokenInteractor(get()) }
        factory<TopicSubscriber> { RegisterNotificationTokenInteractor(get()) }
        factory { GetNotificationPermissionRequestedInteractor(get()) }
        factory { SetNotificationPermissionRequestedInteractor(get()) }
        factory { GetNotificationOptInRequestedInteractor(get()) }
        factory { SetNotificationOptInRequestedInteractor(get()) }
        viewModel { MainViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    }
}
