package app.di4

import android.content.SharedPreferences
import app.account2.AccountDomain
import app.account2.AccountDomainImpl
import app.domain.usecase.LoginUseCase
import app.middleware.MiddlewareSource
import app.notification.GetNotificationPermissionInteractor
import app.notification.GetNotificationTokenInteractor
import app.notification.RegisterNotificationTokenInteractor
import app.notification2.EmailChecker
import app.notification2.NotificationChannelApi
import app.notification2.TokenProvider
import app.notification2.TopicSubscriber
import app.profile.QrCodeGenerator
import app.search4.SearchDao
import app.source.SessionSource
import app.store.StoreDatabase
import domain.account.CreateAccountInteractor
import domain.account.GetAccessTokenInteractor
import domain.account.LoginInteractor
import search.SearchHistoryStore
import usecase.CreateAccountUseCase
import usecase.GetAccessTokenUseCase
import android.preference.PreferenceManager
import app.data.PaymentSource
import app.data.sales.SalesRepository
import app.profile.ProfileDatabase
import app.repository.ApiClient
import app.source.DeviceSetupSource
import com.ellaria.mercadocarne.client.services.SwiftDatabase
import datasource.AccountSource
import datasource.PaymentApi
import preferences.PreferenceDatabase
import app.gateway.tokens.LoadApiGatewayTokensInteractor
import app.gateway.tokens.TokenLoader
import app.preference.interactors.GetPreferenceFlagInteractor
import app.preference.usecases.EnvironmentProvider
import app.prefs.AppPreferences
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Local settings the network layer reads (the environment flag picks every base URL), the local
 * stores on the app's database, the gateway token loader, and the use-case factories of this
 * package that no other module registers.
 */
object NetworkModule {
    fun createModule(): Module = module {
        // The same file BaseActivity and HomeFragment open directly.
        single<SharedPreferences> { PreferenceManager.getDefaultSharedPreferences(androidContext()) }
        // AppPreferences itself is the single of app.di5.AppModule.
        single<PaymentSource> { get<AppPreferences>() }
        single<EnvironmentProvider> { GetPreferenceFlagInteractor(get()) }
        // The app's Room database and the local stores built on it.
        single { SwiftDatabase.getDatabase(androidContext()) }
        single<PaymentApi> { PreferenceDatabase(get()) }
        single<AccountSource> { SalesRepository(get(), get()) }
        single<ApiClient> { ProfileDatabase(get()) }
        single<DeviceSetupSource> { app.setup.SetupRepository(get(), get()) }
        single<MiddlewareSource> { StoreDatabase(get()) }
        single<SearchDao> { SearchHistoryStore(get()) }
        single<SessionSource> { QrCodeGenerator() }
        // The signed-in session (AccountManager) that TokenInterceptor reads and refreshes.
        single<AccountDomain> { AccountDomainImpl(get(), get()) }
        factory<LoginUseCase> { LoginInteractor(get()) }
        factory<CreateAccountUseCase> { CreateAccountInteractor(get()) }
        factory<GetAccessTokenUseCase> { GetAccessTokenInteractor(get()) }
        // The push channel and token use cases the main screen runs at start.
        factory<EmailChecker> { GetNotificationPermissionInteractor(get()) }
        factory<TokenProvider> { GetNotificationTokenInteractor(get()) }
        factory<TopicSubscriber> { RegisterNotificationTokenInteractor(get()) }
        // The five gateway tokens the splash screen loads before anything else.
        factory<TokenLoader> { LoadApiGatewayTokensInteractor(get(), get(), get()) }
        factory(definition = CredentialRepositoryFactory)
        factory(definition = ServiceWrapperFactory)
        factory<NotificationChannelApi>(definition = SessionRepositoryFactory)
        factory(definition = SimpleServiceFactory)
        factory(definition = TokenStoreFactory)
    }
}
